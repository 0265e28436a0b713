package app.vpn;

import app.vpn2.VpnStatus;

/**
 * Listener for VPN state transitions and paired float updates.
 */
public interface StatusListener {
    /**
     * VpnManager implements this and forwards both calls to its own listener.
     */
    void onStateChanged(VpnStatus state);
    void onScroll(float dx, float dy);
}
