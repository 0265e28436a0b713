/*
 * A Runnable that finishes the SplashActivity it holds, so closing the splash screen can be posted
 * or delayed.
 */
package app.ui.actions;

import com.obrevia.app.ui.SplashActivity;

public final class FinishActivityTask implements Runnable {
    public final SplashActivity activity;

    public FinishActivityTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
