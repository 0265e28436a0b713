package app.ipinfo;

import java.util.Date;

/**
 * NTP-corrected clock: now() is this device's time plus the offset that the last NTP answer
 * gave. The NTP server is a setting (system properties "ntp.host" and "ntp.port").
 */
public final class Clock {
    public static volatile boolean synced = false;
    public static long startTime;
    /**
     * Written on the query thread and read by now() on any thread.
     */
    public static volatile long offset;
    public static String host = System.getProperty("ntp.host", "localhost");
    public static int port = Integer.getInteger("ntp.port", 123);

    /**
     * Asks the NTP server on a background thread; a result marks the clock synced.
     */
    public static void sync() {
        NtpClient client = new NtpClient(new ResultCallback() {
            @Override
            public void onResult(Date date) {
                if (date != null) {
                    // Server time minus device time: a device 1000 ms behind the server gives an
                    // offset of 1000.
                    offset = date.getTime() - System.currentTimeMillis();
                    synced = true;
                }
            }
        });
        // The query waits on the network, so it runs off the caller's thread; 5000 goes to the
        // client as its timeout.
        new Thread(() -> client.request(host, port, 5000)).start();
    }

    public static long now() {
        // Until the first sync the offset is 0, so this is plain device time.
        return System.currentTimeMillis() + offset;
    }
}
