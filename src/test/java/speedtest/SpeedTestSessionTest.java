package speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import stubs.speedtest.SpeedTestServer;

public class SpeedTestSessionTest {

    @Test
    public void measuresPingDownloadAndUploadAgainstTheServer() throws Exception {
        // Port 0 lets the system pick any free port; the test reads the chosen one back from
        // server.server.
        SpeedTestServer server = new SpeedTestServer(0);
        try {
            SpeedTestSession session = new SpeedTestSession(server.listUrl());
            session.run();
            assertTrue(session.ready);
            // The test expects the seventh field of the chosen server entry to be "host:port" on
            // loopback.
            String host = session.serverFields.get(6);
            assertEquals("127.0.0.1:" + server.server.getAddress().getPort(), host);

            // Only the host part is pinged; the port is dropped.
            PingResult ping = new PingResult(host.split(":")[0], 1);
            ping.run();
            assertTrue(ping.finished);
            assertTrue(ping.finalPing > 0);

            DownloadTask download = new DownloadTask("http://" + host + "/speedtest/random4000x4000.jpg");
            download.run();
            assertTrue(download.finished);
            assertTrue(download.finalSpeed > 0);

            UploadTask upload = new UploadTask("http://" + host + "/speedtest/upload.php");
            upload.run();
            assertTrue(upload.finished);
            assertTrue(upload.getCurrentSpeed() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheSessionUnreadyAndTheRatesAtZero() throws Exception {
        int port;
        // The socket is closed before the session runs, so nothing listens on this port and every
        // request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        SpeedTestSession session = new SpeedTestSession("http://127.0.0.1:" + port + "/speedtest-servers.php");
        session.run();
        assertFalse(session.ready);
        DownloadTask download = new DownloadTask("http://127.0.0.1:" + port + "/speedtest/random4000x4000.jpg");
        download.run();
        assertTrue(download.finished);
        assertEquals(0.0, download.finalSpeed, 0.0);
    }

    @Test
    public void ratesAreMegabitsPerSecond() {
        // Reading the arguments as bytes and nanoseconds, 1,000,000 bytes in one second is 8
        // Mbit/s and half the time doubles it. A zero duration gives 0 rather than infinity.
        assertEquals(8.0, DownloadTask.mbps(1_000_000, 1_000_000_000L), 1e-9);
        assertEquals(16.0, DownloadTask.mbps(1_000_000, 500_000_000L), 1e-9);
        assertEquals(0.0, DownloadTask.mbps(1_000_000, 0), 0.0);
    }
}
