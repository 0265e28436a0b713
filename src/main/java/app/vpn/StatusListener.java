package app.vpn;

import app.vpn2.VpnStatus;

/**
 * Listener for VPN state transitions and the tunnel's download and upload rates.
 */
public interface StatusListener {
    /**
     * VpnManager implements this and forwards both calls to its own listener.
     */
    void onStateChanged(VpnStatus state);
    void onTrafficRates(float downloadRate, float uploadRate);
}
