package app.vpn;

import android.content.Context;
import android.content.ContextWrapper;

import app.billing.BillingHelper;

// Runs a task after waiting for billing init
public final class DelayedRunner implements Runnable {
    public final Runnable task;
    public final Context context;

    public DelayedRunner(ContextWrapper context, Runnable task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public final void run() {
        // Starts the billing connection, waits up to 7 seconds for InitFlags.isLoaded, then runs the task
        Context context = this.context;
        Runnable task = this.task;

        // Polls every 200 ms for at most 7000 ms, about 35 checks. The task runs whether or not
        // the flag was set in time.
        long startTime = System.currentTimeMillis();
        BillingHelper.startConnection(context, new StartCallback(), new EmptyCallback());

        while(!InitFlags.isLoaded && System.currentTimeMillis() - startTime < 7000L) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an exception, and the task does not run.
                throw new RuntimeException(e);
            }
        }
        task.run();
    }
}
