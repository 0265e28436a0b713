package tunnel;

/**
 * Packet counts of one connect pass; VpnTunnel makes a new one for every pass.
 */
public final class TunnelStats {

    public volatile int packetsIn;
    public volatile int packetsOut;

    /**
     * Both counts start from the one value passed in.
     */
    public TunnelStats(int packets) {
        this.packetsIn = packets;
        this.packetsOut = packets;
    }
}
