package com.obrevia.app.strada.vpn;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import com.obrevia.app.R;
import com.obrevia.app.notif.NotifService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import tunnel.VpnStartListener;

/**
 * The app's VPN service. A start runs a VpnTunnel, built from the properties that VpnManager put
 * in DumpActivity.connection, on its own thread; the action "com.obrevia.app.STOP" stops it. Every
 * status change of the tunnel goes out as a CONNECTION_STATE_ACTION broadcast.
 */
public final class VpnService extends android.net.VpnService {

    public static String CONNECTION_STATE_ACTION = "com.obrevia.app.connectionstate";
    public static final String STOP_ACTION = "com.obrevia.app.STOP";
    public static final String STARTED_ACTION = "com.obrevia.app.VpnServiceStarted";

    public volatile boolean stopRequested = false;

    /** The tunnel thread while it connects. */
    public final AtomicReference<Thread> vpnThreadRef = new AtomicReference<>();

    /** The tunnel thread and its interface once established. */
    public final AtomicReference<TunnelPair> tunnelPairRef = new AtomicReference<>();

    public static final class TunnelPair extends Pair<Thread, ParcelFileDescriptor> {
        public TunnelPair(Thread thread, ParcelFileDescriptor pfd) {
            super(thread, pfd);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a sticky restart, goes through the normal start path.
        if (intent != null && STOP_ACTION.equals(intent.getAction())) {
            VpnTunnel tunnel = VpnTunnel.instance;
            boolean running = this.vpnThreadRef.get() != null || this.tunnelPairRef.get() != null;
            if (tunnel != null) {
                tunnel.stop();
            }
            if (!running) {
                // Nothing to stop: the stop is reported at once.
                refreshStatus();
            }
            return START_NOT_STICKY;
        }
        // startForeground runs on every start, before any tunnel is built.
        sendBroadcast(new Intent(STARTED_ACTION).setPackage(getPackageName()));
        startForeground(NotifService.FORE_ID, notification());
        ConnectionStateMonitor connection = DumpActivity.connection;
        // With no pending connection, the service stays in the foreground without a tunnel.
        if (connection != null) {
            startTunnel(connection.properties);
        }
        // Sticky: after the process is killed, the system restarts the service with a null intent,
        // which reaches the start path again.
        return START_STICKY;
    }

    /**
     * Builds the tunnel for the chosen server; the properties other than the server and the
     * credentials are passed on to the server in the hello.
     */
    public final void startTunnel(HashMap<String, String> properties) {
        StringBuilder options = new StringBuilder();
        // Only username and password are left out, so server and port go into the options too. For
        // example, port 443 and protocol tcp give "port=443&protocol=tcp" in HashMap order, which
        // is not fixed. Values pass through VpnTunnel.encode; keys do not.
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            String key = entry.getKey();
            if (!key.equals("username") && !key.equals("password")) {
                options.append(options.length() == 0 ? "" : "&").append(key).append('=').append(VpnTunnel.encode(entry.getValue()));
            }
        }
        int port;
        try {
            // A missing or non-numeric port becomes 0, since parseInt throws NumberFormatException
            // on null as well.
            port = Integer.parseInt(properties.get("port"));
        } catch (NumberFormatException e) {
            port = 0;
        }
        // A tunnel still running is stopped for the new one.
        if (VpnTunnel.instance != null) {
            VpnTunnel.instance.stop();
        }
        // String.valueOf turns a missing server into the text "null".
        VpnTunnel tunnel = new VpnTunnel(this, 0, properties.get("protocol"), String.valueOf(properties.get("server")), port,
                properties.get("username"), properties.get("password"), "", options.toString(), "", "", "", "", "", "", "",
                properties.get("bypassAllowed"));
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // Without a launch intent, configureIntent stays unset.
            tunnel.configureIntent = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        }
        Thread thread = new Thread(tunnel, "VpnTunnel");
        // Set before start, so the thread has its listener from the first status change.
        tunnel.listener = new VpnStartListener(this, thread);
        // Recorded before start, so a stop that arrives right after still counts it as running.
        this.vpnThreadRef.set(thread);
        thread.start();
    }

    /**
     * Broadcasts the tunnel's status (1 stopped, 2 connecting, 3 connected, 4 failed attempt) to
     * this app's ConnectionStateMonitor.
     */
    public final void refreshStatus() {
        VpnTunnel tunnel = VpnTunnel.instance;
        sendBroadcast(new Intent(CONNECTION_STATE_ACTION).setPackage(getPackageName())
                .putExtra("status", tunnel == null ? 1 : tunnel.state.status));
    }

    /** The VPN state notification, which VpnManager then updates in place. */
    private android.app.Notification notification() {
        return NotifService.builder(this, NotifService.CHANNEL_STATUS)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build();
    }
}
