package vpnserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the VPN server (a remote host that can't be had here), on loopback only. It speaks
 * the tunnel's three transports: TCP (hello line, parameter line, then 2-byte length frames), UDP
 * (control datagrams start with a 0 byte, one packet per datagram) and WebSocket (text hello and
 * reply, binary packets). It checks that the hello has credentials, hands each client an address
 * in its parameter line, answers keep-alives, and reads and counts packets; it routes nothing.
 */
public final class VpnServer {

    /** Packets and bytes received from clients. */
    public final AtomicLong packets = new AtomicLong();
    public final AtomicLong bytes = new AtomicLong();
    /** The last hello's properties, decoded. */
    public volatile Map<String, String> lastHello;

    private final AtomicInteger nextHost = new AtomicInteger(2);
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final WebSocketServer ws;
    private final Map<SocketAddress, Boolean> udpClients = new ConcurrentHashMap<>();

    /** Port 0 picks a free one; see the port getters. */
    public VpnServer(int tcpPort, int udpPort, int wsPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.tcp = new ServerSocket(tcpPort, 50, loopback);
        this.udp = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
        this.ws = new WebSocketServer(new InetSocketAddress(loopback, wsPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String hello) {
                String params = handshake(hello);
                if (params == null) {
                    conn.close();
                } else {
                    conn.send(params);
                }
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer packet) {
                count(packet.remaining());
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        this.ws.setReuseAddr(true);
    }

    public int tcpPort() {
        return this.tcp.getLocalPort();
    }

    public int udpPort() {
        return this.udp.getLocalPort();
    }

    public int wsPort() {
        return this.ws.getPort();
    }

    public VpnServer start() throws InterruptedException {
        daemon(this::acceptTcp);
        daemon(this::serveUdp);
        this.ws.start();
        // The WebSocket port is bound on its own thread.
        for (int i = 0; i < 100 && this.ws.getPort() == 0; i++) {
            Thread.sleep(20);
        }
        return this;
    }

    public void stop() throws IOException, InterruptedException {
        this.tcp.close();
        this.udp.close();
        this.ws.stop(500);
    }

    /** The parameter line for a hello with credentials, null for one without. */
    String handshake(String hello) {
        Map<String, String> fields = new ConcurrentHashMap<>();
        for (String pair : hello.trim().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        if (fields.getOrDefault("username", "").isEmpty() || fields.getOrDefault("password", "").isEmpty()) {
            return null;
        }
        this.lastHello = fields;
        return "m,1400 a,10.8.0." + this.nextHost.getAndIncrement() + ",32 r,0.0.0.0,0 d,10.8.0.1 k,10";
    }

    private void count(int length) {
        this.packets.incrementAndGet();
        this.bytes.addAndGet(length);
    }

    private void acceptTcp() {
        try {
            while (true) {
                Socket client = this.tcp.accept();
                daemon(() -> serveTcp(client));
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private void serveTcp(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder line = new StringBuilder();
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b < 0) {
                    return;
                }
                line.append((char) b);
            }
            String params = handshake(line.toString());
            if (params == null) {
                return;
            }
            out.write((params + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            DataInputStream frames = new DataInputStream(in);
            DataOutputStream replies = new DataOutputStream(out);
            byte[] packet = new byte[65535];
            while (true) {
                int length = frames.readUnsignedShort();
                frames.readFully(packet, 0, length);
                if (length == 0) {
                    replies.writeShort(0);
                    replies.flush();
                } else {
                    count(length);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void serveUdp() {
        byte[] buffer = new byte[65535];
        try {
            while (true) {
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                this.udp.receive(datagram);
                SocketAddress client = datagram.getSocketAddress();
                if (datagram.getLength() > 0 && buffer[0] != 0) {
                    if (this.udpClients.containsKey(client)) {
                        count(datagram.getLength());
                    }
                    continue;
                }
                byte[] reply;
                if (datagram.getLength() <= 1) {
                    reply = new byte[1];
                } else {
                    String params = handshake(new String(buffer, 1, datagram.getLength() - 1, StandardCharsets.UTF_8));
                    if (params == null) {
                        continue;
                    }
                    this.udpClients.put(client, true);
                    byte[] text = params.getBytes(StandardCharsets.UTF_8);
                    reply = new byte[text.length + 1];
                    System.arraycopy(text, 0, reply, 1, text.length);
                }
                this.udp.send(new DatagramPacket(reply, reply.length, client));
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "VpnServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Runs the stand-in on the given ports (TCP, UDP, WebSocket) until killed. */
    public static void main(String[] args) throws Exception {
        VpnServer server = new VpnServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])).start();
        System.out.println("VPN server stand-in on 127.0.0.1: tcp " + server.tcpPort() + ", udp " + server.udpPort() + ", ws " + server.wsPort());
        Thread.currentThread().join();
    }
}
