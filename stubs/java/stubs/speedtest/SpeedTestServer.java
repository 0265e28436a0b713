package stubs.speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Stand-in for a speed-test server (the real ones can't be had here), on loopback only.
 * GET /speedtest-servers.php lists this one server (host = the address the request came to),
 * GET /speedtest/random4000x4000.jpg sends DOWNLOAD_SIZE random bytes, and
 * POST /speedtest/upload.php reads the body and answers "size=<bytes read>".
 * Run: java -cp target/classes stubs.speedtest.SpeedTestServer [port]
 */
public final class SpeedTestServer {
    public static final int DOWNLOAD_SIZE = 8 * 1024 * 1024;

    public final HttpServer server;

    public SpeedTestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/speedtest-servers.php", this::list);
        server.createContext("/speedtest/random4000x4000.jpg", this::download);
        server.createContext("/speedtest/upload.php", this::upload);
        server.start();
    }

    /** The server list's URL, for the "speedTestServers" setting. */
    public String listUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort()
                + "/speedtest-servers.php";
    }

    public void stop() {
        server.stop(0);
    }

    void list(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        send(exchange, ("<settings><servers><server lat=\"0\" lon=\"0\" name=\"Loopback\" country=\"Local\" cc=\"LO\""
                + " sponsor=\"Stand-in\" host=\"" + host + "\" /></servers></settings>").getBytes(StandardCharsets.UTF_8));
    }

    void download(HttpExchange exchange) throws IOException {
        byte[] chunk = new byte[65536];
        new Random().nextBytes(chunk);
        exchange.sendResponseHeaders(200, DOWNLOAD_SIZE);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < DOWNLOAD_SIZE; sent += chunk.length) out.write(chunk);
        }
    }

    void upload(HttpExchange exchange) throws IOException {
        long size = 0;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) size += n;
        }
        send(exchange, ("size=" + size).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SpeedTestServer server = new SpeedTestServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("speed-test server: " + server.listUrl());
    }
}
