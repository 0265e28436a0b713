package app.vpn;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.cache.ServerList;
import app.ipinfo.Clock;
import app.ipinfo.Prefs;
import app.vpn2.VpnStatus;

/**
 * Runs on its own thread once the tunnel reports CONNECTED: stores the connected server's country,
 * then, on the main thread, moves CHECKING on to CONNECTED and, with the time limit active, sets
 * the expiry time (what was left, but at least the minimum limit) and starts the expiry checks.
 */
public final class ConnectionCheckTask implements Runnable {
    public final VpnManager vpn;

    public ConnectionCheckTask(VpnManager vpn) {
        this.vpn = vpn;
    }

    @Override
    public final void run() {
        // The settings lookups run here, off the main thread.
        HashMap<String, String> server = ServerList.findServerByName(Prefs.getString2(vpn.app, "selectedServer"));
        String country = server == null ? null : server.get("country");
        // "" stands for an unknown country, so the stored value is never null.
        Prefs.putString2(vpn.app, "connectedCountry", country == null ? "" : country);
        // The state is checked and changed only on the main thread, so this runs in order with
        // disconnects made there.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A disconnect while checking wins.
            if (vpn.state != VpnStatus.CHECKING) {
                return;
            }
            vpn.state = VpnStatus.CONNECTED;
            if (vpn.active) {
                // Uses NTP time. For example, retryDelay 300 and pollInterval 60 give an expiry of
                // now() + 300.
                vpn.expiryTime = Clock.now() + Math.max(vpn.retryDelay, vpn.pollInterval);
                // Posted rather than run inline, so the checks start after this update finishes.
                new Handler(Looper.getMainLooper()).post(new SplashTask(0, vpn));
            }
            if (vpn.listener != null) {
                // The listener is told after the state and expiry are set, so it sees the new
                // values.
                vpn.listener.onStateChanged(VpnStatus.CONNECTED);
            }
        });
    }
}
