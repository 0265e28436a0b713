package speedtest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Posts SIZE random bytes over HTTP and measures the rate in Mbps from the bytes sent and the
 * elapsed time until the server has answered.
 */
public final class UploadTask extends Thread {
    static final int SIZE = 4 * 1024 * 1024;

    public final String url;
    private volatile double currentSpeed = 0.0;
    public volatile double finalSpeed = 0.0;
    public volatile boolean finished = false;

    public UploadTask(String url) {
        this.url = url;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The fixed length must equal what is written: 4 MiB is exactly 64 chunks of 64 KiB,
            // so the loop ends on SIZE.
            connection.setFixedLengthStreamingMode(SIZE);
            byte[] chunk = new byte[65536];
            // One random chunk is filled once and written again for every step.
            new Random().nextBytes(chunk);
            long start = System.nanoTime();
            long bytes = 0;
            try (OutputStream out = connection.getOutputStream()) {
                while (bytes < SIZE) {
                    out.write(chunk);
                    bytes += chunk.length;
                    currentSpeed = DownloadTask.mbps(bytes, System.nanoTime() - start);
                }
            }
            // Reading the reply waits for the server, so the final rate counts that wait and is
            // lower than the last currentSpeed.
            try (InputStream in = connection.getInputStream()) {
                while (in.read(chunk) > 0) { }
            }
            finalSpeed = currentSpeed = DownloadTask.mbps(bytes, System.nanoTime() - start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also set after a failure, with finalSpeed left at 0.
        finished = true;
    }
}
