package app.ui.actions;

import com.obrevia.app.ui.ConnectionStateUpdater;

/**
 * When run, passes the stored position to MainActivity.showConnectionState, using the activity
 * held by the ConnectionStateUpdater.
 */
public final class MainPageRunnable implements Runnable {
    public final ConnectionStateUpdater holder;
    public final int position;

    public MainPageRunnable(ConnectionStateUpdater connectionStateUpdater, int position) {
        this.holder = connectionStateUpdater;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.mainActivity.showConnectionState(this.position);
    }
}
