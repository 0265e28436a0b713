package speedtest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP and measures the rate: currentSpeed while it runs, finalSpeed at the
 * end, both in Mbps from the bytes read and the elapsed time.
 */
public final class DownloadTask extends Thread {
    public final String url;
    public volatile double currentSpeed = 0.0;
    public volatile double finalSpeed = 0.0;
    public volatile boolean finished = false;

    public DownloadTask(String url) {
        this.url = url;
    }

    /** Megabits per second from a byte count and an elapsed time in nanoseconds. */
    public static double mbps(long bytes, long nanos) {
        // Example: 2,500,000 bytes in 2 s is 20,000,000 bits, 20 / 2 = 10 Mbps. A non-positive
        // time gives 0.
        return nanos <= 0 ? 0.0 : bytes * 8 / 1e6 / (nanos / 1e9);
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            long start = System.nanoTime();
            long bytes = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                // read gives 0 only for an empty buffer, so this stops on -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes += n;
                    currentSpeed = mbps(bytes, System.nanoTime() - start);
                }
            }
            finalSpeed = mbps(bytes, System.nanoTime() - start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also set after a failure; finalSpeed then stays 0 while currentSpeed keeps its last
        // value.
        finished = true;
    }
}
