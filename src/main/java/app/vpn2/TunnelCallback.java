/*
 * Forwards each connection state it is given to the owning TunnelController, which maps it to a
 * VpnStatus for its listener.
 */
package app.vpn2;

import app.connection.ConnectionListener;

public final class TunnelCallback implements ConnectionListener {
    public final TunnelController owner;

    public TunnelCallback(TunnelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(com.obrevia.app.strada.vpn.ConnectionStateMonitor.ConnectionState state) {
        owner.updateState(state);
    }
}
