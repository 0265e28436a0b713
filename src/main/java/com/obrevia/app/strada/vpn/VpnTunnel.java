/*
 * Runs a reconnecting VPN client on whatever thread calls run(). Each pass of the loop picks a
 * transport from the protocol code (WebSocket, UDP, or TCP with optional TLS), sends the hello
 * line built from the credentials, and feeds the server's one-line reply to establishVpn, which
 * configures and opens the tun interface and hands it to the VpnService. Once the tun descriptor
 * is in place, three worker threads share one lock, and the pass waits on the one held in
 * downlinkThread. When that thread ends or any step fails, the connection is closed and the loop
 * retries after a pause. stop() may come from another thread, and TunnelState's volatile fields
 * carry the status and flags between threads.
 */
package com.obrevia.app.strada.vpn;

import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;

import compat.BuilderApi29;

import com.neovisionaries.ws.client.WebSocketException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.channels.SocketChannel;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import tunnel.BuilderApi22;
import tunnel.ProtocolConfig;
import tunnel.TunnelStats;
import tunnel.VpnStartListener;
import tunnel.WebSocketConnection;
import tunnel.WebSocketHandler;

public final class VpnTunnel implements Runnable{

    /**
     * Package names that establishVpn excludes from the tunnel, one by one.
     */
    public static String[] disallowedApps = {};

    /**
     * Points at the most recently constructed tunnel; the constructor sets it.
     */
    public static VpnTunnel instance;

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();


    /**
     * Handed to Builder.setConfigureIntent each time establishVpn builds an interface.
     */
    public PendingIntent configureIntent;

    /**
     * When non-null, establishVpn casts this to VpnStartListener, so it must be one.
     */
    public TunnelListener listener;

    /**
     * Replaced with a fresh TunnelStats(0) at the start of every pass.
     */
    public TunnelStats stats = null;
    public final VpnService service;

    /**
     * The socket, stream and tun stream fields below belong to the current pass and are closed
     * together by closeConnection.
     */
    public OutputStream outputStream = null;
    public InputStream inputStream = null;
    public FileInputStream tunInput = null;
    public FileOutputStream tunOutput = null;

    public Socket socket = null;
    public DatagramSocket datagramSocket = null;
    public WebSocketConnection webSocket = null;
    public InetSocketAddress serverAddress;

    public ProtocolConfig config = new ProtocolConfig();
    public final VpnTunnel.TunnelState state = new VpnTunnel.TunnelState();
    /**
     * Counts consecutive failed passes; a successful connection resets it, and so does reaching
     * four failures.
     */
    public int retryCount = 0;

    public int transportKind = 1; // 1: TCP, 2: UDP, 3: WebSocket
    public boolean useTls = true;

    public String protocol;
    public String cipher;
    public String serverHost;
    public String proxyHost;
    public String dnsList;
    public String routeList;
    public String userName;
    public String password;
    public String protocolOptions;
    public String caPath;
    public String keyPath;
    public String certPath;
    public String mtuValue;
    /**
     * Only the exact value "1" turns on the extra builder setup in establishVpn.
     */
    public final String fullTunnelFlag;
    public int serverPort;

    /**
     * Kept across passes. A non-null value means a tun interface already exists, so sockets opened
     * later must be protected from being routed into it.
     */
    public ParcelFileDescriptor tunnelFd = null;
    public Thread keepAliveThread = null;
    public Thread downlinkThread = null;
    public Thread uplinkThread = null;

    /**
     * Stops the tunnel: the run loop ends after the current pass, whose sockets are closed now.
     */
    public final void stop() {
        // The flag is set before the sockets close, so that when the blocked reads fail, the run
        // loop sees the stop and does not schedule a retry.
        this.state.stopRequested = true;
        closeConnection();
    }

    /**
     * The hello line sent in every handshake: the credentials, then the connection's other
     * properties as the service passed them ("key=value" pairs joined by "&").
     */
    public final String helloLine() {
        // URLEncoder form-encodes both values, and a null becomes empty. For example, user "a b"
        // and password "x&y" give "username=a+b&password=x%26y". protocolOptions is appended as
        // given, without encoding.
        String hello = "username=" + encode(this.userName) + "&password=" + encode(this.password);
        if (this.protocolOptions != null && !this.protocolOptions.isEmpty()) {
            hello = hello + "&" + this.protocolOptions;
        }
        return hello;
    }

    /**
     * WebSocket handshake: the hello goes out as a text message, and the server's parameter line
     * comes back as one.
     */
    public final ParcelFileDescriptor handshakeWebSocket(WebSocketHandler webSocketHandler) throws IOException, InterruptedException {
        webSocketHandler.socket.sendText(helloLine());
        // Waits at most connectTimeout milliseconds: 5000 by default, or the value from an earlier
        // server "k" entry. A null on timeout fails the pass.
        String params = webSocketHandler.replies.poll(this.state.connectTimeout, TimeUnit.MILLISECONDS);
        return params == null ? null : establishVpn(params.trim());
    }

    /**
     * TCP handshake: the hello and the parameter reply are each one line.
     */
    public final ParcelFileDescriptor handshakeTcp(InputStream inputStream, OutputStream outputStream) throws IOException {
        outputStream.write((helloLine() + "\n").getBytes(StandardCharsets.UTF_8));
        outputStream.flush();
        StringBuilder line = new StringBuilder();
        // Byte by byte, so nothing after the line is taken from the stream.
        for (int b = inputStream.read(); b != '\n'; b = inputStream.read()) {
            // End of stream before a newline means no parameters, so the caller fails the pass. A
            // read timeout throws instead and reaches run's catch.
            if (b < 0) {
                return null;
            }
            line.append((char) b);
        }
        return establishVpn(line.toString().trim());
    }

    /**
     * UDP handshake: control packets start with a 0 byte, which no IP packet does. The hello is
     * sent again every second (the socket's read timeout) until the reply comes or the timeout
     * ends.
     */
    public final ParcelFileDescriptor handshakeUdp(DatagramSocket socketInstance, int timeout) throws IOException {
        socketInstance.connect(this.serverAddress);
        byte[] hello = helloLine().getBytes(StandardCharsets.UTF_8);
        // A new array is zero-filled, so control[0] is the 0 marker and the hello follows it from
        // index 1.
        byte[] control = new byte[hello.length + 1];
        System.arraycopy(hello, 0, control, 1, hello.length);
        byte[] reply = new byte[32767];
        long start = System.currentTimeMillis();
        // The 1-second read timeout set in run makes each receive return, so the hello is resent
        // once a second and stopRequested is checked between attempts.
        while (System.currentTimeMillis() - start < timeout && !this.state.stopRequested) {
            socketInstance.send(new DatagramPacket(control, control.length));
            DatagramPacket packet = new DatagramPacket(reply, reply.length);
            try {
                socketInstance.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            }
            // Packets that do not start with 0 are ignored and the loop continues. A 1-byte
            // control reply gives empty parameters.
            if (packet.getLength() > 0 && reply[0] == 0) {
                return establishVpn(new String(reply, 1, packet.getLength() - 1, StandardCharsets.UTF_8).trim());
            }
        }
        return null;
    }

    /**
     * Closes the sockets and streams of the current pass, which ends the workers blocked on them.
     */
    public final void closeConnection() {
        closeQuietly(this.socket);
        closeQuietly(this.datagramSocket);
        closeQuietly(this.inputStream);
        closeQuietly(this.outputStream);
        closeQuietly(this.tunInput);
        closeQuietly(this.tunOutput);
        // The field is copied to a local so the null check and the calls use the same object even
        // if the field is reassigned meanwhile.
        WebSocketConnection ws = this.webSocket;
        if (ws != null) {
            ws.socket.disconnect();
            ws.open = false;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static String encode(String value) {
        try {
            // A null value becomes the empty string, and so does the (unreachable in practice)
            // unsupported-charset case.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public interface TunnelListener {
    }

    public VpnTunnel(VpnService clientService, int mod, String protocol, String hostName, int port, String user, String pwd, String cipherSet, String option, String dnsCSV, String routes, String mtu, String cert, String keyPath, String caPath, String proxyHost, String fullTunnel) {
        instance = this;
        this.service = clientService;
        this.protocol = protocol;
        // The host is trimmed once here and used for the socket address, the WebSocket URL and the
        // VPN session name.
        this.serverHost = hostName.trim();
        this.serverPort = port;
        this.userName = user;
        this.password = pwd;
        this.cipher = cipherSet;
        this.protocolOptions = option;
        this.dnsList = dnsCSV;
        this.routeList = routes;
        this.mtuValue = mtu;
        this.certPath = cert;
        this.keyPath = keyPath;
        this.caPath = caPath;
        this.proxyHost = proxyHost;
        this.fullTunnelFlag = fullTunnel;
    }

    public final ParcelFileDescriptor establishVpn(String params) {
        // Example reply "m,1400 k,10 a,<ip>,24": MTU 1400, connectTimeout 10 × 1000 = 10000 ms,
        // and one address with prefix length 24. Unknown kinds are ignored.
        android.net.VpnService.Builder builder = this.service.new Builder();
        // Space-separated entries "kind,value[,prefix]": a=address, r=route, d=DNS server,
        // s=search domain, m=MTU, k=timeout in seconds
        for (String entry : params.split(" ")) {
            String[] fields = entry.split(",");
            // A malformed entry is skipped on its own: missing fields, a bad number, or the empty
            // entry that a double space produces (charAt(0) on "").
            try {
                char prefix = fields[0].charAt(0);
                if (prefix == 'm') {
                    builder.setMtu(Short.parseShort(fields[1]));
                } else if (prefix == 'a') {
                    builder.addAddress(fields[1], Integer.parseInt(fields[2]));
                } else if (prefix == 'r') {
                    builder.addRoute(fields[1], Integer.parseInt(fields[2]));
                } else if (prefix == 'd') {
                    builder.addDnsServer(fields[1]);
                } else if (prefix == 's') {
                    builder.addSearchDomain(fields[1]);
                } else if (prefix == 'k') {
                    this.state.connectTimeout = Integer.parseInt(fields[1]) * 1000;
                }
            } catch (Exception e) {
            }
        }
        // addDisallowedApplication throws for an unknown package; a refused name skips only
        // itself.
        for (String pkg : disallowedApps) {
            try {
                builder.addDisallowedApplication(pkg);
            } catch (Exception e) {
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // With the flag "1", the API-level helpers run only on Android versions that have them,
        // both address families are allowed, and apps may bypass the VPN.
        if ("1".equals(this.fullTunnelFlag)) {
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                BuilderApi22.configure(builder);
            }
            if (sdkInt >= Build.VERSION_CODES.Q) {
                BuilderApi29.configure(builder);
            }
            builder.allowFamily(OsConstants.AF_INET);
            builder.allowFamily(OsConstants.AF_INET6);
            builder.allowBypass();
        }
        builder.setSession(this.serverHost).setConfigureIntent(this.configureIntent);
        ParcelFileDescriptor tun = null;
        // Done under the service's monitor so that publishing the new tun and closing the previous
        // one happen together.
        synchronized (this.service) {
            // Builder.establish returns null when the app is not prepared as a VPN, and
            // establishVpn then returns that null.
            tun = builder.establish();
            if (this.listener != null) {
                VpnStartListener startListener = (VpnStartListener) this.listener;
                VpnService vpnService = startListener.service;
                Thread thread = startListener.thread;
                vpnService.stopRequested = true;
                // Spins until the service's thread reference is cleared from the listener's
                // thread, or no longer holds that thread.
                while (!vpnService.vpnThreadRef.compareAndSet(thread, null) && vpnService.vpnThreadRef.get() == thread) {
                }
                VpnService.TunnelPair pair = new VpnService.TunnelPair(thread, tun);
                // The previous descriptor is closed only after the new pair is published.
                VpnService.TunnelPair oldPair = vpnService.tunnelPairRef.getAndSet(pair);
                if (oldPair != null) {
                    try {
                        oldPair.second.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return tun;
    }

    @Override
    public final void run() {
        // The address is built once per run; a retry resolves it again while it is unresolved.
        this.serverAddress = new InetSocketAddress(this.serverHost, this.serverPort);
        this.retryCount = 0;
        while (!this.state.stopRequested) {
            if (this.serverAddress.isUnresolved()) {
                this.serverAddress = new InetSocketAddress(this.serverHost, this.serverPort);
            }
            ParcelFileDescriptor descriptor = null;
            this.stats = new TunnelStats(0);
            try {

                this.config.setProtocol(this.protocol);
                // The first letter of the protocol code decides the transport: "H" or "S" gives
                // WebSocket (3), "U" gives UDP (2), and anything else gives TCP (1). For example,
                // "S4" gives 3.
                this.transportKind = (this.config.protocolCode.startsWith("H") || this.config.protocolCode.startsWith("S")) ? 3 : (this.config.protocolCode.startsWith("U") ? 2 : 1);
                this.useTls = this.config.protocol.isSecure();
                this.state.status = 2;
                this.service.refreshStatus();
                // Status 2 is published before any network work starts.
                Thread.sleep(200L);

                SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this.service);
                // One preference value, 6000 ms by default, serves as the UDP handshake window,
                // the TCP connect and handshake read timeout, and the WebSocket connection
                // timeout.
                int defaultTimeout = prefs.getInt("connectionTimeout", 6000);
                if (this.transportKind == 2) {
                    this.datagramSocket = new DatagramSocket();
                    this.datagramSocket.setSoTimeout(1000);
                    // Protected before connecting only when a tun from an earlier pass exists;
                    // otherwise the socket is protected after the handshake, once a tun exists.
                    if (this.tunnelFd != null) {
                        this.service.protect(this.datagramSocket);
                    }
                    descriptor = handshakeUdp(this.datagramSocket, defaultTimeout);
                    if (descriptor != null) {
                        if (this.tunnelFd != null) {
                            // The old descriptor is closed only after a new one exists, so a
                            // failed handshake leaves the previous tun in place.
                            this.tunnelFd.close();
                        }
                        this.tunnelFd = descriptor;
                    }
                    if (this.tunnelFd != null) {
                        this.service.protect(this.datagramSocket);
                    }
                } else if (this.transportKind == 1) {
                    SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                    // With TLS off, a plain socket comes from a SocketChannel, and the SSL factory
                    // goes unused.
                    this.socket = this.useTls ? factory.createSocket() : SocketChannel.open().socket();
                    if (this.tunnelFd != null) {
                        this.service.protect(this.socket);
                    }
                    this.socket.connect(this.serverAddress, defaultTimeout);
                    this.socket.setSoTimeout(defaultTimeout);
                    if (this.useTls) {
                        // The server's certificate must name the host that was connected to, which
                        // also goes out as the server name (SNI) when it is a name.
                        SSLParameters tlsParameters = ((SSLSocket) this.socket).getSSLParameters();
                        tlsParameters.setEndpointIdentificationAlgorithm("HTTPS");
                        ((SSLSocket) this.socket).setSSLParameters(tlsParameters);
                        ((SSLSocket) this.socket).startHandshake();
                    }
                    // A socket closed during connect or the TLS handshake, for example by stop(),
                    // fails the pass with status 4.
                    if (this.socket.isClosed()) {
                        this.state.status = 4;
                        throw new IOException();
                    }
                    this.outputStream = this.socket.getOutputStream();
                    this.inputStream = this.socket.getInputStream();
                    descriptor = handshakeTcp(this.inputStream, this.outputStream);
                    if (descriptor != null) {
                        if (this.tunnelFd != null) {
                            this.tunnelFd.close();
                        }
                        this.tunnelFd = descriptor;
                    }
                    if (this.tunnelFd != null) {
                        this.service.protect(this.socket);
                    }
                    // After the handshake, reads may wait three times connectTimeout: 15000 ms
                    // with the default, 30000 ms after "k,10".
                    this.socket.setSoTimeout(this.state.connectTimeout * 3);
                } else if (this.transportKind == 3) {
                    this.webSocket = new WebSocketConnection("ws" + (this.useTls ? "s" : "") + "://" + this.serverHost + ":" + this.serverPort + ("S6".equals(this.config.protocolCode) ? "/" : "/data"), "S4".equals(this.config.protocolCode), defaultTimeout);
                    if (this.tunnelFd != null) {
                        this.service.protect(this.webSocket.socket.getSocket());
                    }
                    try {
                        // A connect exception is only printed; the open-flag wait below decides
                        // whether the pass goes on.
                        this.webSocket.socket.connect();
                    } catch (WebSocketException wsException) {
                        wsException.printStackTrace();
                    }
                    // Wait up to five seconds for the WebSocket to open
                    long openWaitStart = System.currentTimeMillis();
                    while (System.currentTimeMillis() - openWaitStart < 5000 && !this.webSocket.open) {
                    }
                    if (!this.webSocket.open) {
                        this.state.status = 4;
                        throw new IOException();
                    }
                    descriptor = handshakeWebSocket(this.webSocket);
                    if (descriptor != null) {
                        if (this.tunnelFd != null) {
                            this.tunnelFd.close();
                        }
                        this.tunnelFd = descriptor;
                    }
                    if (this.tunnelFd != null) {
                        this.service.protect(this.webSocket.socket.getSocket());
                    }
                }
                // A null descriptor means the chosen transport's handshake failed, whatever the
                // transport. The thrown exception sends the pass to the retry path.
                if (descriptor == null) {
                    this.state.status = 4;
                    throw new IOException();
                }
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                }
                // Status 3 is reported only after the 2-second pause, with the byte counters reset
                // to zero.
                this.state.status = 3;
                this.state.bytesIn = 0L;
                this.state.bytesOut = 0L;
                this.service.refreshStatus();
                this.tunInput = new FileInputStream(this.tunnelFd.getFileDescriptor());
                this.tunOutput = new FileOutputStream(this.tunnelFd.getFileDescriptor());
                ReentrantLock lock = new ReentrantLock();
                // A connection that got this far restarts the backoff cycle.
                this.retryCount = 0;
                this.uplinkThread = new Thread(new PacketReader(this, lock));
                this.downlinkThread = new Thread(new VpnLockWatcher(this, lock));
                this.keepAliveThread = new Thread(new VpnLockWorker(this, lock));
                this.uplinkThread.start();
                this.downlinkThread.start();
                this.keepAliveThread.start();
                // The pass lasts as long as the downlink thread. After it ends, the uplink thread
                // is interrupted and the connection closed, which unblocks its reads before the
                // join; the keep-alive thread is stopped last.
                this.downlinkThread.join();
                this.uplinkThread.interrupt();
                closeConnection();
                this.uplinkThread.join();
                this.keepAliveThread.interrupt();
                this.keepAliveThread.join();
            } catch (Exception e2) {
                // Every failure in the pass lands here, including the IOExceptions thrown above,
                // and leads to a retry unless a stop was requested.
                e2.printStackTrace();
            }
            // Runs after both success and failure, so no socket outlives its pass.
            closeConnection();
            if (!this.state.stopRequested) {
                // Short pause before the first retries, a longer one after every fourth failure
                try {
                    // Failures 1 to 3 wait 30 × 100 ms = 3 s, and the fourth waits 100 × 100 ms =
                    // 10 s and resets the count, giving 3, 3, 3, 10 seconds. A stop is noticed
                    // within 100 ms.
                    this.retryCount++;
                    if (this.retryCount < 4) {
                        for (int i = 0; i < 30; i++) {
                            Thread.sleep(100L);
                            if (this.state.stopRequested) {
                                break;
                            }
                        }
                    } else {
                        this.retryCount = 0;
                        for (int i = 0; i < 100; i++) {
                            Thread.sleep(100L);
                            if (this.state.stopRequested) {
                                break;
                            }
                        }
                    }
                } catch (Exception e3) {
                }
            }
        }
        // Teardown after the loop: close the tun, publish status 1, clear the service's stop flag
        // and references, close the published tunnel, and remove the foreground notification.
        if (this.tunnelFd != null) {
            try {
                this.tunnelFd.close();
                this.tunnelFd = null;
            } catch (Exception e4) {
            }
        }
        this.state.status = 1;
        this.service.refreshStatus();
        this.service.stopRequested = false;
        this.service.vpnThreadRef.set(null);
        VpnService.TunnelPair oldTunnelPair = this.service.tunnelPairRef.getAndSet(null);
        if (oldTunnelPair != null) {
            try {
                oldTunnelPair.second.close();
            } catch (Exception e5) {
            }
        }
        this.service.stopForeground(true);
    }

    /**
     * Shared between run, stop() and the worker threads. Status is 1 when stopped, 2 while
     * connecting, 3 when connected and 4 after a failed pass. connectTimeout is in milliseconds,
     * and a server "k" entry overwrites it.
     */
    public final class TunnelState {

        public volatile int status = 1;
        public volatile long bytesIn;
        public volatile long bytesOut;
        public volatile long startTime = 0L;
        public volatile int connectTimeout = 5000;
        public volatile boolean stopRequested = false;
    }
}
