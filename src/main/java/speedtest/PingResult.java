package speedtest;

import java.net.InetAddress;

/**
 * Measures the round trip to a host count times (InetAddress.isReachable: ICMP where allowed,
 * else a TCP probe). currentPing is the last round trip in ms, finalPing their average, or 0
 * when the host never answered.
 */
public final class PingResult extends Thread {
    public final String host;
    public final int count;
    public volatile double currentPing = 0.0;
    public volatile double finalPing = 0.0;
    public volatile boolean finished = false;

    public PingResult(String host, int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void run() {
        double total = 0.0;
        int answered = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                if (address.isReachable(2000)) {
                    // Only answered tries change currentPing, so a silent try leaves the previous
                    // value in place.
                    currentPing = (System.nanoTime() - start) / 1e6;
                    total += currentPing;
                    answered++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Averages answered tries only; a host that never answers or does not resolve gives 0, and
        // finished is set either way.
        finalPing = answered == 0 ? 0.0 : total / answered;
        finished = true;
    }
}
