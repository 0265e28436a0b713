package app.ui.actions;

import com.obrevia.app.ui.ConnectionStateUpdater;
import com.obrevia.app.ui.MainActivity;

/**
 * When run, passes the stored position to MainActivity.showConnectionState, using the activity
 * held by the ConnectionStateUpdater.
 */
public final class MainPageRunnable implements Runnable {
    public final ConnectionStateUpdater holder;
    public final int position;

    public MainPageRunnable(ConnectionStateUpdater connectionStateUpdater, int i) {
        this.holder = connectionStateUpdater;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectionStateUpdater connectionStateUpdater = this.holder;
        int i = this.position;
        MainActivity mainActivity = connectionStateUpdater.mainActivity;
        int flag = MainActivity.NONE;
        mainActivity.showConnectionState(i);
    }
}
