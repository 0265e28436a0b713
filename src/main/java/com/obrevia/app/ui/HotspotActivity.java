/*
 * Runs a small HTTP proxy on the device so another machine on the shared Wi-Fi or USB network can
 * send its traffic through it. The static proxy socket is shared with proxyAddress, which
 * HotspotGuideActivity also calls. onCreate loads the two option flags from prefs into AdState,
 * wires the buttons, then calls stopSharing and startSharing, which restarts the proxy. Each
 * accepted connection gets its own thread in ProxyAcceptor.serve, which reads the request head,
 * then tunnels CONNECT or forwards other requests, and pipe copies bytes both ways.
 */
package com.obrevia.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obrevia.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;

import app.ipinfo.Prefs;
import app.listeners.ShareActionClickListener;
import app.state.AdState;
import app.ui.actions.HotspotCloseListener;
import app.ui.actions.HotspotOptionClickListener;
import app.ui.actions.PinOptionClickListener;

import app.ui.actions.LocalizedActivity;

public class HotspotActivity extends LocalizedActivity {
    public static final int NO_VALUE = 0x0; // 상수

    /** The HTTP proxy that a PC reaches over the shared Wi-Fi or USB network; null when stopped. */
    public static ServerSocket proxy = null;

    /** Stops sharing: closes the proxy. */
    public final void stopSharing() {
        // Closing the socket makes the blocked accept in ProxyAcceptor throw, which ends that
        // acceptor thread.
        try {
            if (proxy != null) proxy.close();
        } catch (IOException ignored) {
        }
        // Cleared even when close threw, so showState reports sharing as off.
        proxy = null;
        showState();
    }

    /** Starts sharing when an option is on: opens the proxy on port PROXY_PORT, or a free one. */
    public final void startSharing() {
        // With both options off no socket opens and proxy stays null, because onCreate has just
        // run stopSharing.
        if (AdState.wifiOption || AdState.usbOption) {
            try {
                try {
                    proxy = new ServerSocket(PROXY_PORT);
                } catch (IOException busy) {
                    // Port 0 lets the system pick a free port; proxyAddress then reports it
                    // through getLocalPort.
                    proxy = new ServerSocket(0);
                }
                // The acceptor keeps its own reference, so later changes to the static field do
                // not change which socket it serves.
                new Thread(new ProxyAcceptor(proxy)).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showState();
    }

    /**
     * The address a PC sets as its proxy: this device's IPv4 address on the shared network (a
     * Wi-Fi or USB interface, as the option says; else any), and the proxy's port.
     */
    public static String proxyAddress(Context context) {
        String address = "127.0.0.1";
        // The USB option wins when both are set; each entry is an interface-name prefix.
        String[] prefixes = AdState.usbOption ? new String[] {"rndis", "usb"} : new String[] {"wlan", "ap", "swlan"};
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress ip : Collections.list(face.getInetAddresses())) {
                    if (ip instanceof Inet4Address && !ip.isLoopbackAddress()) {
                        boolean shared = false;
                        // An interface counts as shared when its name starts with any prefix in
                        // the list.
                        for (String prefix : prefixes) shared |= face.getName().startsWith(prefix);
                        // The first non-loopback IPv4 address is kept as a fallback in case no
                        // shared interface matches.
                        if (shared || address.equals("127.0.0.1")) address = ip.getHostAddress();
                        // The first matching shared interface wins and returns at once.
                        if (shared) return address + ":" + (proxy != null ? proxy.getLocalPort() : PROXY_PORT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address + ":" + (proxy != null ? proxy.getLocalPort() : PROXY_PORT);
    }

    public static final int PROXY_PORT = 8080;

    /**
     * Touches views, so it runs after setContentView on the UI thread; both sharing methods end by
     * calling it.
     */
    void showState() {
        findViewById(R.id.btnWifi).setSelected(AdState.wifiOption);
        findViewById(R.id.btnUsb).setSelected(AdState.usbOption);
        ((TextView) findViewById(R.id.tvAddress)).setText(proxy != null ? proxyAddress(this) : getString(R.string.hotspot_off));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) { // 생성
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);
        AdState.wifiOption = Prefs.getBoolean2(this, "hotspot.wifi");
        AdState.usbOption = Prefs.getBoolean2(this, "hotspot.usb");
        findViewById(R.id.btnWifi).setOnClickListener(new HotspotOptionClickListener(this, 0));
        findViewById(R.id.btnUsb).setOnClickListener(new PinOptionClickListener(this, 0));
        findViewById(R.id.btnClose).setOnClickListener(new HotspotCloseListener(this));
        findViewById(R.id.btnGuide).setOnClickListener(new ShareActionClickListener(this, 1));
        // Stopping first closes a proxy left in the static field by an earlier instance before a
        // new one tries the same port.
        stopSharing();
        startSharing();
    }

    /** Answers each connection on its own thread. */
    static final class ProxyAcceptor implements Runnable {
        final ServerSocket server;

        ProxyAcceptor(ServerSocket server) {
            this.server = server;
        }

        @Override
        public void run() {
            try {
                // Leaves only when accept throws, as it does after stopSharing closes the socket.
                while (true) {
                    Socket client = server.accept();
                    // One thread per connection, with no cap on how many.
                    new Thread(() -> serve(client)).start();
                }
            } catch (IOException closed) {
            }
        }

        /** CONNECT host:port tunnels; any other request is sent on to the host its URL names. */
        static void serve(Socket client) {
            // The client socket closes whenever serve returns, including early returns and errors.
            try (Socket c = client) {
                InputStream in = c.getInputStream();
                StringBuilder head = new StringBuilder();
                // Reads one byte at a time up to the blank line that ends the headers; each byte
                // becomes one char. If the stream ends first, serve returns.
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) return;
                    head.append((char) b);
                }
                // Split into at most three parts: method, target, and the rest. For example, GET,
                // an absolute URL, then the version line with all headers and the final blank
                // line.
                String[] request = head.toString().split(" ", 3);
                if (request[0].equals("CONNECT")) {
                    // A target such as host:443 gives the host name and port 443.
                    String[] target = request[1].split(":");
                    try (Socket remote = new Socket(target[0], Integer.parseInt(target[1]))) {
                        // The success line goes out before piping, so the client knows the tunnel
                        // is open before sending any data.
                        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                        pipe(in, c.getOutputStream(), remote);
                    }
                } else {
                    URL url = new URL(request[1]);
                    // Port 80 is used when the URL names none.
                    try (Socket remote = new Socket(url.getHost(), url.getPort() < 0 ? 80 : url.getPort())) {
                        // getFile is the path plus query; an empty one becomes a slash. The
                        // request line is rewritten to this path, and request[2] carries the
                        // version and original headers.
                        String path = url.getFile().isEmpty() ? "/" : url.getFile();
                        remote.getOutputStream().write((request[0] + " " + path + " " + request[2]).getBytes());
                        // Any body bytes still unread on the client stream follow through pipe.
                        pipe(in, c.getOutputStream(), remote);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Copies the client's bytes to remote on another thread and remote's back until both end. */
        static void pipe(InputStream fromClient, OutputStream toClient, Socket remote) throws IOException {
            // Upload runs on its own thread; shutdownOutput tells the remote that the client has
            // finished sending.
            Thread up = new Thread(() -> {
                try {
                    copy(fromClient, remote.getOutputStream());
                    remote.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            up.start();
            // Download runs on the calling thread, so pipe returns when the remote's stream ends.
            // serve then closes both sockets, which also stops the upload thread's read.
            copy(remote.getInputStream(), toClient);
        }

        static void copy(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[16384];
            // read returns -1 at end of stream, which stops the loop. Each chunk is flushed so
            // data passes through without waiting for the buffer to fill.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        }
    }
}
