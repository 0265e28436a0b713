package com.obrevia.app.strada.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obrevia.app.App;
import com.obrevia.app.strada.vpn.ConnectionStateMonitor.ConnectionState;
import com.obrevia.app.tunnel.TunnelHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocket;

import app.tunnel.TunnelOptions;
import tundevice.ShadowVpnBuilder;
import vpnserver.VpnServer;

@RunWith(RobolectricTestRunner.class)
public class VpnTunnelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ConnectionState> states = new CopyOnWriteArrayList<>();
    private VpnServer server;
    private VpnService service;

    @Before
    public void setUp() throws Exception {
        server = new VpnServer(0, 0, 0).start();
        // The tunnel runs here without the VPN manager, which App would create on the service's
        // start and which would take the tunnel's callback.
        app.unregisterReceiver(((App) app).serviceStartedReceiver);
        // States are kept in order. CopyOnWriteArrayList lets the tunnel thread add while the test
        // thread reads.
        TunnelHolder.callback = states::add;
        // Clears a tunnel left over from an earlier test, so instance refers only to this test's
        // tunnel.
        VpnTunnel.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // The tunnel is stopped before the server, so it does not keep retrying against a closed
        // port.
        if (VpnTunnel.instance != null) {
            VpnTunnel.instance.stop();
        }
        server.stop();
    }

    /** Connect as DumpActivity does it, with the consent given, against the stand-in server. */
    private void connect(String protocol, int port, String user) {
        ConnectionStateMonitor monitor = new ConnectionStateMonitor(app, new TunnelOptions());
        monitor.properties.put("protocol", protocol);
        monitor.properties.put("server", "127.0.0.1");
        monitor.properties.put("port", String.valueOf(port));
        monitor.properties.put("username", user);
        monitor.properties.put("password", "free");
        monitor.properties.put("servername", "Local 1");
        monitor.properties.put("isp", "A&B");
        // DumpActivity takes the connection from this static field.
        DumpActivity.connection = monitor;
        ActivityController<DumpActivity> dump = Robolectric.buildActivity(DumpActivity.class).setup();
        ShadowActivity shadow = shadowOf(dump.get());
        // The consent intent appears only when VPN permission is not yet given; null means it is
        // already given.
        Intent consent = shadow.getNextStartedActivity();
        if (consent != null) {
            shadow.receiveResult(consent, Activity.RESULT_OK, null);
        }
        assertTrue(dump.get().isFinishing());
        Intent start = shadowOf(app).getNextStartedService();
        // Starts the service with the intent DumpActivity sent: flags 0, startId 1.
        service = Robolectric.buildService(VpnService.class, start).create().startCommand(0, 1).get();
    }

    private void stop() {
        service.onStartCommand(new Intent(app, VpnService.class).setAction(VpnService.STOP_ACTION), 0, 2);
        waitFor(() -> states.contains(ConnectionState.Disconnected));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 60 s, running the main looper each round.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** An IPv4 header of the given length, as an app would send into the interface. */
    private static ByteBuffer ipPacket(int length) {
        byte[] packet = new byte[length];
        // 0x45 is IPv4 with a 5-word (20-byte) header. Only byte 3 of the total length is set, so
        // lengths must be below 256.
        packet[0] = 0x45;
        packet[3] = (byte) length;
        return ByteBuffer.wrap(packet);
    }

    private void connectedAndCounting(String protocol, int port) throws Exception {
        connect(protocol, port, "free");
        waitFor(() -> states.contains(ConnectionState.Connected));
        // The list must hold exactly Connecting then Connected, with no other state between them.
        assertEquals(Arrays.asList(ConnectionState.Connecting, ConnectionState.Connected), states);
        ShadowVpnBuilder tun = ShadowVpnBuilder.last;
        assertEquals(Arrays.asList("10.8.0.2/32"), tun.addresses);
        assertEquals(Arrays.asList("0.0.0.0/0"), tun.routes);
        assertEquals(Arrays.asList("10.8.0.1"), tun.dnsServers);
        assertEquals(1400, tun.mtu);
        // The 10 s default; a "k" entry in the parameter line changes it (2000 in the parse test
        // below).
        assertEquals(10000, VpnTunnel.instance.state.connectTimeout);
        assertEquals("Local 1", server.lastHello.get("servername"));
        assertEquals("A&B", server.lastHello.get("isp"));

        tun.peer.write(ipPacket(40));
        // One 40-byte packet is counted on both ends: by the server and as bytes out by the
        // tunnel.
        waitFor(() -> server.packets.get() == 1 && VpnTunnel.instance.state.bytesOut == 40);
        assertEquals(40, server.bytes.get());

        stop();
        assertEquals(ConnectionState.Disconnected, states.get(states.size() - 1));
        // Stopping clears the service's tunnel pair.
        assertEquals(null, service.tunnelPairRef.get());
    }

    @Test
    public void tcpTunnelConnectsCarriesPacketsAndStops() throws Exception {
        connectedAndCounting("T1", server.tcpPort());
    }

    @Test
    public void udpTunnelConnectsCarriesPacketsAndStops() throws Exception {
        connectedAndCounting("U1", server.udpPort());
    }

    @Test
    public void webSocketTunnelConnectsCarriesPacketsAndStops() throws Exception {
        connectedAndCounting("H1", server.wsPort());
    }

    /** A refused handshake is a failed pass: status 4, a retry pause, and a stop still ends it. */
    @Test
    public void refusedHandshakeRetriesUntilStopped() {
        // The server refuses an empty user, so the handshake fails.
        connect("T1", server.tcpPort(), "");
        waitFor(() -> VpnTunnel.instance.retryCount == 1);
        assertEquals(4, VpnTunnel.instance.state.status);
        stop();
        assertFalse(states.contains(ConnectionState.Connected));
    }

    /** A TLS tunnel has the server's certificate checked against the host it connects to. */
    @Test
    public void tlsTunnelChecksTheServerName() {
        connect("L1", server.tcpPort(), "");
        waitFor(() -> VpnTunnel.instance.retryCount == 1);
        // "HTTPS" endpoint identification makes the TLS handshake check the certificate against
        // the host name. The socket is read while the tunnel retries.
        assertEquals("HTTPS", ((SSLSocket) VpnTunnel.instance.socket).getSSLParameters().getEndpointIdentificationAlgorithm());
        stop();
    }

    /** A stop with no tunnel running is reported at once. */
    @Test
    public void stopWithoutTunnelReportsDisconnected() {
        new ConnectionStateMonitor(app, new TunnelOptions());
        service = Robolectric.buildService(VpnService.class).create().get();
        stop();
    }

    /** Malformed entries are skipped; an unknown excluded app skips only itself. */
    @Test
    public void parameterLineSkipsMalformedEntries() {
        service = Robolectric.buildService(VpnService.class).create().get();
        VpnTunnel tunnel = new VpnTunnel(service, 0, "T1", "127.0.0.1", 1, "u", "p", "", "", "", "", "", "", "", "", "", "0");
        // Includes an unknown package and a duplicate: the unknown one is dropped and the
        // duplicate is kept.
        VpnTunnel.disallowedApps = new String[]{app.getPackageName(), "no.such.app", app.getPackageName()};
        try {
            assertTrue(tunnel.establishVpn("m,1300 a,10.0.0.2 a,10.0.0.3,24  r,0.0.0.0,x q,1 k,2 d,1.1.1.1") != null);
        } finally {
            // disallowedApps is static, so it is reset even when the assert fails.
            VpnTunnel.disallowedApps = new String[0];
        }
        ShadowVpnBuilder tun = ShadowVpnBuilder.last;
        assertEquals(1300, tun.mtu);
        assertEquals(Arrays.asList("10.0.0.3/24"), tun.addresses);
        assertTrue(tun.routes.isEmpty());
        assertEquals(Arrays.asList("1.1.1.1"), tun.dnsServers);
        assertEquals(Arrays.asList(app.getPackageName(), app.getPackageName()), tun.disallowedApps);
        assertEquals(2000, tunnel.state.connectTimeout);
    }
}
