/*
 * Takes the MainActivity from the ConnectionStateUpdater and runs a TaskRunnable with kind 1 for
 * it on the UI thread, posting it there if called from another thread.
 */
package app.ui.actions;

import app.ads.helpers.TaskRunnable;
import com.obrevia.app.ui.ConnectionStateUpdater;
import com.obrevia.app.ui.MainActivity;

public final class UiThreadDialogRunnable implements Runnable {
    public final ConnectionStateUpdater holder;

    public UiThreadDialogRunnable(ConnectionStateUpdater connectionStateUpdater) {
        this.holder = connectionStateUpdater;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.holder.mainActivity;
        mainActivity.runOnUiThread(new TaskRunnable(mainActivity, 1));
    }
}
