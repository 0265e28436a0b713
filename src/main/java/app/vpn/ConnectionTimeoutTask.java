/*
 * Timer task that, when it fires, disconnects the given VPN manager unless that manager's state is
 * CONNECTED by then.
 */
package app.vpn;

import java.util.TimerTask;

import app.vpn2.VpnStatus;

public final class ConnectionTimeoutTask extends TimerTask {
    public final VpnManager vpn;

    public ConnectionTimeoutTask(VpnManager vpn) {
        this.vpn = vpn;
    }

    @Override
    public final void run() {
        if (vpn.state != VpnStatus.CONNECTED) {
            vpn.disconnect();
        }
    }
}
