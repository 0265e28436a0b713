package app.tunnel;

import com.obrevia.app.strada.vpn.ConnectionStateMonitor;
import com.obrevia.app.tunnel.TunnelHolder;

import app.connection.ConnectionListener;

/**
 * The ConnectionStateMonitor's listener: passes each state on to TunnelHolder.callback.
 */
public final class TunnelOptions implements ConnectionListener {
    @Override
    public final void onStateChanged(ConnectionStateMonitor.ConnectionState state) {
        // Read once into a local, so a change between the null check and the call cannot lead to
        // calling null.
        ConnectionListener callback = TunnelHolder.callback;
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }
}
