package app.connection;

import com.obrevia.app.strada.vpn.ConnectionStateMonitor;

/**
 * Told of each connection state that the VPN service broadcasts.
 */
public interface ConnectionListener {
    /**
     * Each broadcast's state is passed on its own; no earlier state comes with it.
     */
    void onStateChanged(ConnectionStateMonitor.ConnectionState state);
}
