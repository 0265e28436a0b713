package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obrevia.app.App;

import app.ipinfo.NetworkTypeResolver;

// Restarts the app bootstrap when the network type changes
public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Shared by all broadcasts. -1 means no type seen yet, so the first broadcast always counts as
     * a change.
     */
    public static int lastNetworkType = -1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        int currentType = NetworkTypeResolver.resolve(context);
        // Debounce: skip if nothing changed
        int previousType = lastNetworkType;
        if (previousType == currentType) return;
        // The new type is stored before the filters below, so a skipped change still counts as
        // seen and is not handled again.
        lastNetworkType = currentType;

        // Ignore changes coming from a VPN network
        if (previousType == ConnectivityManager.TYPE_VPN) return;

        // Only handle actual CONNECTIVITY_CHANGE with a known network
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && currentType != -1) {
            // Reconnect in background thread
            new Thread(new ReconnectTask(currentType)).start();
        }
    }

    // Re-runs the app bootstrap unless the VPN is connected
    public static final class ReconnectTask implements Runnable {
        public final int type;

        public ReconnectTask(int type) {
            this.type = type;
        }

        @Override
        public final void run() {
            // Any exception from the bootstrap is dropped, so a failed reconnect is not retried
            // until the network type changes again.
            try {
                if (App.isVpnConnected()) return;

                // NoopTask is passed because nothing needs to run after this background bootstrap.
                App.instance.prepareStartup(App.instance, null, true, new NoopTask());
            } catch (Exception e) {
                // swallowed
            }
        }

        public static final class NoopTask implements Runnable {
            @Override
            public final void run() {}
        }
    }
}
