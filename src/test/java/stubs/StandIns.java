package stubs;

import java.io.File;
import java.net.Socket;

/**
 * Starts stubs/servers.py (config, geo and NTP stand-ins on this machine) once per test run and
 * stops it when the JVM ends.
 */
public final class StandIns {
    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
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
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
