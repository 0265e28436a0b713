package ping;

import java.net.InetAddress;

/**
 * Pings a host count times (InetAddress.isReachable: ICMP where allowed, else a TCP probe).
 * latency is the average round trip in ms of the answered tries (0 when none answered, or at
 * least 1 when some did), packetLoss the share of unanswered tries in percent.
 */
public final class PingResult {
    public int latency = 0;
    public int packetLoss = 100;

    public static PingResult ping(String host, int count) {
        PingResult result = new PingResult();
        long total = 0;
        int answered = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                // Each try waits up to 2000 ms, so a silent host takes about count times 2 s.
                if (address.isReachable(2000)) {
                    total += System.nanoTime() - start;
                    answered++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (answered > 0) {
            // A sub-millisecond average still reads 1, so an answered host never shows 0 ms.
            result.latency = (int) Math.max(1, total / answered / 1000000);
        }
        // count must be positive or this divides by zero; 4 tries with 3 answered gives 25, an
        // unresolved host 100.
        result.packetLoss = (count - answered) * 100 / count;
        return result;
    }
}
