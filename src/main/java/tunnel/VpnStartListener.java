package tunnel;

import com.obrevia.app.strada.vpn.VpnService;
import com.obrevia.app.strada.vpn.VpnTunnel;

/**
 * Told by VpnTunnel.establishVpn when the interface is up: it moves the tunnel's thread from the
 * service's connecting slot to its connection pair.
 */
public final class VpnStartListener implements VpnTunnel.TunnelListener {

    public final VpnService service;
    /**
     * Fixed at construction, so each tunnel thread needs its own listener.
     */
    public final Thread thread;

    public VpnStartListener(VpnService service, Thread thread) {
        this.service = service;
        this.thread = thread;
    }
}
