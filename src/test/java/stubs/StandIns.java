package stubs;

import java.io.File;
import java.net.Socket;

/**
 * Starts stubs/servers.py (config, geo and NTP stand-ins on this machine), the VPN server
 * stand-in (vpnserver.VpnServer, on the port that stubs/config/servers.1.json names) and the
 * speed-test stand-in (on the port of the group config's "speedTestServers") once per test run,
 * and stops them when the JVM ends.
 */
public final class StandIns {
    private static Process process;
    private static vpnserver.VpnServer vpnServer;
    private static stubs.speedtest.SpeedTestServer speedTestServer;

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        if (vpnServer == null) {
            try {
                vpnServer = new vpnserver.VpnServer(8770, 8770, 8771).start();
            } catch (java.net.BindException e) {
                // Another run on this machine serves these ports already.
            }
        }
        if (speedTestServer == null) {
            try {
                speedTestServer = new stubs.speedtest.SpeedTestServer(8772);
            } catch (java.net.BindException e) {
                // Another run on this machine serves this port already.
            }
        }
        process = new ProcessBuilder("python3", new File("stubs/servers.py").getAbsolutePath()).inheritIO().start();
        Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        for (int attempt = 0; attempt < 50; attempt++) {
            try (Socket socket = new Socket("localhost", 8765)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in servers did not start");
    }

    public static synchronized void stop() {
        if (vpnServer != null) {
            try {
                vpnServer.stop();
            } catch (Exception e) {
                // already closed
            }
            vpnServer = null;
        }
        if (speedTestServer != null) {
            speedTestServer.stop();
            speedTestServer = null;
        }
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
