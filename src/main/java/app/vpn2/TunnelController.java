/*
 * Holds the state of one tunnel session: the listener, the byte counters and rates that
 * StatusPoller rewrites, and a list of country codes. The country list is built from
 * ServerList.servers at construction. updateState turns connection states into VpnStatus values
 * and passes them to the listener.
 */
package app.vpn2;

import android.content.Context;

import com.obrevia.app.App;

import app.cache.ServerList;
import app.vpn.StatusListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class TunnelController {
    public String serverGroup;
    public Context context;
    public double downloadRate;
    public double uploadRate;
    public ArrayList<String> eventLog = new ArrayList<>();
    public ArrayList<HashMap<String, String>> servers;
    public long lastOutBytes = 0L;
    public long lastInBytes = 0L;
    public long lastSampleTime = 0L;
    public StatusListener listener;
    /** The ISO codes of the countries that the loaded server list has, each once. */
    public ArrayList<String> countryCodes = new ArrayList<>();


    public TunnelController(App app, StatusListener listener) {
        this.downloadRate = 0.0;
        this.uploadRate = 0.0;
        this.serverGroup = "";
        this.context = app;

        this.listener = listener;
        // Codes keep their order of first appearance, and servers with no "country" entry are
        // skipped; servers tagged US, DE, US give [US, DE]. The contains check is linear, so the
        // pass is quadratic in the number of servers.
        for (HashMap<String, String> server : ServerList.servers) {
            String code = server.get("country");
            if (code != null && !countryCodes.contains(code)) {
                countryCodes.add(code);
            }
        }
    }

    public final void updateState(com.obrevia.app.strada.vpn.ConnectionStateMonitor.ConnectionState state) {
        // A null state throws NullPointerException here, before the switch is reached.
        state.toString();
        // The four states map one to one; any other state returns without notifying the listener,
        // and CHECKING is never sent from here.
        switch (state) {
            case Disconnecting:
                listener.onStateChanged(VpnStatus.DISCONNECTING);
                break;
            case Connected:
                listener.onStateChanged(VpnStatus.CONNECTED);
                break;
            case Connecting:
                listener.onStateChanged(VpnStatus.CONNECTING);
                break;
            case Disconnected:
                listener.onStateChanged(VpnStatus.DISCONNECTED);
                break;
            default:
                return;
        }
    }
}
