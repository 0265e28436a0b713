/*
 * Switches MainActivity to connection state 5 when run. It holds no state other than the activity.
 */
package app.ui.actions;

import com.obrevia.app.ui.MainActivity;

public final class MainRefreshRunnable implements Runnable {
    public final MainActivity activity;

    public MainRefreshRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.showConnectionState(5);
    }
}
