/*
 * Drives the VPN connection lifecycle. startConnection builds the excluded-app list, fills the
 * tunnel connection properties for the selected server and launches DumpActivity. onStateChanged
 * reacts to each status by updating notifications, the listener, the timers and the "activated"
 * preference. Each start arms a 15-second timeout that disconnects unless CONNECTED arrives;
 * CONNECTED, DISCONNECTING and DISCONNECTED cancel that timeout. A one-second uptime timer runs
 * only while connected, and checkExpiryAlert polls expiryTime every second while connected,
 * sending alerts near 10, 5 and 2 minutes and disconnecting at zero.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obrevia.app.App;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.notif.NotifService;
import com.obrevia.app.strada.vpn.ConnectionStateMonitor;
import com.obrevia.app.strada.vpn.DumpActivity;
import com.obrevia.app.strada.vpn.VpnService;
import com.obrevia.app.strada.vpn.VpnTunnel;
import com.obrevia.app.ui.MainActivity;

import app.vpn2.DelayedConnect;
import app.vpn2.TunnelController;
import app.vpn2.RetryTask;
import app.vpn2.StatusPoller;
import app.vpn2.TunnelCallback;
import app.vpn2.VpnStatus;
import app.ipinfo.AppUtils;
import app.ipinfo.Clock;
import app.ipinfo.IpInfoManager;
import app.ipinfo.Prefs;
import app.ipinfo.CastingApps;
import app.cache.ServerList;
import app.cache.SettingsStore;
import app.ads.AdState;
import config.AppConfig;
import app.enums.Ordinals;
import com.obrevia.app.tunnel.TunnelHolder;
import app.tunnel.TunnelOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

public final class VpnManager implements StatusListener {

    public boolean active = false;

    public TunnelController tunnelManager;

    /**
     * Both are 1,800,000 ms, which is 30 minutes. timeoutMs also seeds retryDelay.
     */
    public long pollInterval = 1_800_000;
    public long timeoutMs = 1_800_000;

    /**
     * In milliseconds: 30 minutes and 60 minutes.
     */
    public long warnInterval = 1_800_000;
    public long maxInterval = 3_600_000;

    public StatusListener listener = null;
    /**
     * Right after a connect this holds CHECKING rather than CONNECTED.
     */
    public VpnStatus state = VpnStatus.DISCONNECTED;
    /**
     * startConnection sets this and disconnect clears it. While it is true, each DISCONNECTED
     * schedules a new startConnection after nextDelay.
     */
    public boolean reconnecting = false;

    /**
     * Any non-connected status sets this to null, and CONNECTED replaces it, so code using it must
     * check for null.
     */
    public Timer statusTimer = new Timer(); // 1-second uptime timer
    public App app;
    /**
     * One-shot flag consumed by the next DISCONNECTED, which then schedules a restart even when
     * reconnecting is false.
     */
    public boolean restartPending = false;
    /**
     * Delay in ms before the restart posted from onStateChanged. A value of 0 posts the restart
     * with no delay.
     */
    public long nextDelay = 0;
    /**
     * Length of the last session, which disconnect computes from connectStart.
     */
    public long elapsedTime = 0;
    /**
     * Clock time of the first CONNECTED after startConnection. 0 means no session; both
     * DISCONNECTED and disconnect reset it to 0.
     */
    public long connectStart = 0;
    /**
     * startConnection sets this, so only the first CONNECTED afterwards records connectStart, and
     * repeated CONNECTED reports keep the original start time.
     */
    public boolean firstConnect = true;
    public int alertLevel = 0;         // last remaining-time alert shown (0=none,1-3)
    /**
     * Absolute clock time at which the session runs out. remainingTime and the DISCONNECTED branch
     * both measure against it.
     */
    public long expiryTime = 0;
    /**
     * Starts at timeoutMs. Each DISCONNECTED sets it to expiryTime minus now, which can be
     * negative.
     */
    public long retryDelay = timeoutMs;

    public IpInfoManager pendingCall = null;
    /** The public address the repair screen saw last (RepairTestRunner). */
    public final Firewall firewall = new Firewall();

    public static final class Firewall {
        public String address = "";
    }
    public String countryCode; // currently selected country code
    /**
     * cancelRetry sets this to null, so startConnection checks for null before cancelling it.
     */
    public Timer retryTimer = new Timer(); // 15 s connection timeout timer

    // ───────── the state listener callback ─────────

    @Override
    public final void onStateChanged(VpnStatus status) {
        // DISCONNECTED during a pending or ongoing reconnect returns early: state, listener,
        // notification and the activated preference stay unchanged because a new attempt follows.
        if (status == VpnStatus.DISCONNECTED) {
            // 1. cancel the connection timeout timer
            cancelRetry();
            // 2. Remaining time until expiry
            retryDelay = this.expiryTime - Clock.now();

            // 3. Clear timing
            connectStart = 0;

            // 4. If reconnection is pending, start a new connection attempt
            if (this.restartPending || this.reconnecting) {
                // Clearing it before posting makes one request yield one restart. reconnecting
                // stays set and keeps restarting on later disconnects until disconnect() clears
                // it.
                restartPending = false;
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable restart = new Runnable() {
                    @Override
                    public final void run() {
                        startConnection();
                    }
                };
                // startConnection runs on the main looper after nextDelay ms and re-arms the
                // 15-second timeout.
                handler.postDelayed(restart, nextDelay);
                return;
            }
        }

        // 5. Update the current VPN status
        state = status;

        // 6. If connecting, update foreground notification
        if (status == VpnStatus.CONNECTING) {
            NotifService.updateForeNotification(this.app, true,
                    "Connecting", "", "", "");
        }

        // 7. If NOT connected, notify the listener and cancel the uptime timer
        if (status != VpnStatus.CONNECTED) {
            state = status;
            // Non-connected statuses, including CONNECTING and DISCONNECTING, reach the listener
            // unchanged. CONNECTED is reported as CHECKING further down.
            if (this.listener != null) this.listener.onStateChanged(status);

            // The field is nulled here, so the CONNECTED branch's null check skips cancelling an
            // already-cancelled timer.
            Timer timer = this.statusTimer;
            if (timer != null) {
                timer.cancel();
                this.statusTimer.purge();
                this.statusTimer = null;
            }
        }

        // 8. If connected:
        if (status == VpnStatus.CONNECTED) {
            ServerList.refreshRecent();

            // Cancel connection timeout timer
            cancelRetry();

            // Reset alert level
            alertLevel = 0;

            // Update foreground notification
            NotifService.updateForeNotification(this.app, true,
                    "", "00:00:00", "0 Mb", "0 Mb");

            // On first connect, record start time
            if (this.firstConnect) {
                this.firstConnect = false;
                connectStart = Clock.now();
            }

            // Switch status to CHECKING
            state = VpnStatus.CHECKING;
            // The listener sees CHECKING instead of CONNECTED.
            if (listener != null) {
                listener.onStateChanged(state);
            }

            // ConnectionCheckTask runs on a new thread, so this method returns without waiting for
            // it.
            new Thread(new ConnectionCheckTask(this)).start();

            // Increment connection count in prefs
            App context = this.app;
            // Counts every CONNECTED status received, including repeats within one session.
            int connectedCount = Prefs.getInt2(context, "connectedCount") + 1;
            Prefs.putInt2(connectedCount, context, "connectedCount");

            // Start the uptime timer
            Timer timer = this.statusTimer;
            // A timer left from an earlier CONNECTED is cancelled before it is replaced, so only
            // one uptime task ticks.
            if (timer != null) {
                timer.cancel();
                this.statusTimer.purge();
            }

            statusTimer = new Timer();
            // UptimeTask first runs one second after connecting, then every second at a fixed
            // rate.
            statusTimer.scheduleAtFixedRate(new UptimeTask(this), 1000, 1000);

            AdState.sync();
        }

        // 9. If disconnecting:
        if (status == VpnStatus.DISCONNECTING) {
            // Without this, a pending timeout would still see a state that is not CONNECTED and
            // call disconnect().
            cancelRetry();
            NotifService.updateForeNotification(this.app, true,
                    "Disconnecting", "", "", "");
        }

        // 10. Store activated state: "1" for any state but disconnected, "0" when disconnected
        if (status != VpnStatus.DISCONNECTED) {
            AdState.sync();
            Context context = this.app.getApplicationContext();
            Prefs.putString2(context, "activated", "1");
        } else {
            // DISCONNECTED reaches this point only when no restart was scheduled, because that
            // path returns early.
            NotifService.updateForeNotification(this.app, false,
                    "VPN is not connected", "00:00:00", "0 Mb", "0 Mb");
            Prefs.putString2(this.app.getApplicationContext(), "activated", "0");
        }
    }

    /**
     * initTunnel sets tunnelManager and TunnelHolder.connection, which startConnection and
     * disconnect read, so it must run before either of them.
     */
    public VpnManager(App app) {
        this.app = app;
    }

    /**
     * Alert thresholds:
     * < 10 min: level 1 alert
     * < 5 min:  level 2 alert
     * < 2 min:  level 3 alert
     * expiry:   disconnect()
     */
    public final void checkExpiryAlert() {
        // The value is clamped to 0..24h, so an expiry more than a day away behaves as exactly 24
        // hours left.
        long remaining = remainingTime();

        // Expiry disconnects even when the VPN is not connected, and it ends the one-second
        // polling because no next run is posted.
        if (remaining <= 0) {
            disconnect();
            return;
        }
        // Polling stops once the VPN is down. While connected, each call posts its next run before
        // any alert branch returns, so an early return never breaks the chain.
        if (!App.isVpnConnected()) return;

        // Reschedule: re-run after 1 second
        new Handler(Looper.getMainLooper()).postDelayed(this::checkExpiryAlert, 1000);

        // Reset alert level if at least 10 min left
        if (remaining >= 600000) {
            // Once ten minutes or more remain, the level resets, so the alerts can repeat if
            // expiryTime moves later.
            alertLevel = 0;
        }

        // < 2 minutes → level 3
        if (remaining <= 120000 && remaining > 115000) {
            // Each window is five seconds wide, so one-second polling hits it about five times,
            // and alertLevel limits it to one notification. Example: 118000 sends level 3, then
            // 117000 returns here.
            if (alertLevel == 3) return;
            // formatDuration(120000) gives "2 minutes".
            NotifService.generalNotification(app, "Alert!",
                    "Less than " + formatDuration(120000) + " left. Please add extra time by watching ads",
                    "", null, 1001,
                    MainActivity.class, "time");
            alertLevel = 3;
            return;
        }

        // < 5 minutes → level 2
        if (remaining <= 300000 && remaining > 295000) {
            if (alertLevel == 2) return;
            // formatDuration(300000) gives "5 minutes".
            NotifService.generalNotification(app, "Alert!",
                    "Less than " + formatDuration(300000) + " left. Please add extra time by watching ads",
                    "", null, 1001,
                    MainActivity.class, "time");
            alertLevel = 2;
            return;
        }

        // < 10 minutes → level 1
        if (remaining <= 600000 && remaining > 595000) {
            // At exactly 600000 the reset above sets the level to 0 first, so this check passes
            // and level 1 is sent.
            if (alertLevel == 1) return;
            NotifService.generalNotification(app, "Alert!",
                    "Less than " + formatDuration(600000) + " left. Please add extra time by watching ads",
                    "", null, 1001,
                    MainActivity.class, "time");
            alertLevel = 1;
        }
    }

    /**
     * Sets up the tunnel controller and backend and reports the current tunnel state.
     */
    public final void initTunnel() {
        // The controller receives this manager and is stored in tunnelManager before its server
        // list and group are filled.
        TunnelController controller = new TunnelController(this.app, this);
        tunnelManager = controller;
        String serverGroup = AppConfig.serverGroup;
        controller.servers = ServerList.servers;
        controller.serverGroup = serverGroup;
        Context context = controller.context;
        TunnelCallback callback = new TunnelCallback(controller);
        // startConnection and disconnect read context and connection back from these static
        // fields.
        TunnelHolder.context = context;
        TunnelHolder.callback = callback;
        TunnelOptions options = new TunnelOptions();
        TunnelHolder.connection = new ConnectionStateMonitor(context, options);
        new Handler(Looper.getMainLooper()).postDelayed(new RetryTask(), 1L);
        new Handler(Looper.getMainLooper()).postDelayed(new RetryTask(), 1L);
        // StatusPoller runs for the controller immediately and then every second, on its own
        // Timer.
        new Timer().scheduleAtFixedRate(new StatusPoller(controller), 0L, 1000L);

        // The state stays Disconnected when there is no tunnel instance or its status ordinal is
        // not 1 to 3.
        ConnectionStateMonitor.ConnectionState tunnelState = ConnectionStateMonitor.ConnectionState.Disconnected;
        VpnTunnel tunnel = VpnTunnel.instance;
        if (tunnel != null) {
            switch (Ordinals.ordinal(tunnel.state.status)) {
                case 1: tunnelState = ConnectionStateMonitor.ConnectionState.Connecting; break;
                case 2: tunnelState = ConnectionStateMonitor.ConnectionState.Connected; break;
                case 3: tunnelState = ConnectionStateMonitor.ConnectionState.Disconnecting; break;
            }
        }
        // Reports the starting state so the controller reflects a tunnel that may already be
        // running.
        controller.updateState(tunnelState);
    }

    /**
     * Converts milliseconds to "X hour(s)" or "Y minutes" string.
     */
    public static String formatDuration(long ms) {
        // Whole hours print as hours and anything else as whole minutes, rounded down: 7200000
        // gives "2 hour(s)" and 90000 gives "1 minutes".
        if (ms % 3600000 == 0) {
            return String.valueOf(ms / 3600000) + " hour(s)";
        }
        return String.valueOf(ms / 60000) + " minutes";
    }

    /**
     * Which tunnel backend engine is active. Only Strada is supported.
     */
    public enum Backend {
        Strada;
        Backend() {}
    }

    @Override
    public final void onTrafficRates(float downloadRate, float uploadRate) {
        // With no listener set, the rates are dropped.
        if (this.listener != null) {
            this.listener.onTrafficRates(downloadRate, uploadRate);
        }
    }

    /**
     * Packages excluded from the VPN in the settings.
     */
    public final String[] exceptionPackages() {
        // An empty preference splits into one empty string, which startConnection removes later.
        String prefs = Prefs.getString2(app.getApplicationContext(), "settings.exceptionpackages");
        return prefs.split(",");
    }

    /**
     * Builds the excluded app list and starts the tunnel for the selected server.
     */
    public final void startConnection() {
        // From now on any DISCONNECTED restarts the connection until disconnect() clears the flag.
        // firstConnect lets the next CONNECTED record connectStart.
        reconnecting = true;
        firstConnect = true;
        String[] packages = exceptionPackages();
        ArrayList<String> excludedPackages = new ArrayList<>(Arrays.asList(packages));
        String localEx = SettingsStore.get("localExcludeList");
        // Local exclusions are separated by ';', unlike the comma-separated settings list.
        String[] localExcl = localEx.split(";");

        // AlwaysLocal excludes this app's own package as well as the local list, while Local adds
        // only the local list.
        if (AdManager.mode == AdManager.AdMode.AlwaysLocal) {
            excludedPackages.add(App.instance.getPackageName());
        }
        if (AdManager.mode == AdManager.AdMode.Local || AdManager.mode == AdManager.AdMode.AlwaysLocal) {
            excludedPackages.addAll(Arrays.asList(localExcl));
        }
        if (CastingApps.mirroringEnabled) excludedPackages.addAll(Arrays.asList(App.castingAppsHolder.packages));
        // Drops every empty and null name left over from splitting empty strings.
        excludedPackages.removeAll(Arrays.asList(new String[]{"", null}));
        String[] exapps = excludedPackages.toArray(new String[0]);
        // The static disallowed list is set even when privacy was not accepted and no connection
        // starts.
        VpnTunnel.disallowedApps = exapps;
        // Without privacy_accepted, no connection is started, but the 15-second timeout below is
        // still armed and will call disconnect().
        if (Prefs.getBoolean2(app.getApplicationContext(), "privacy_accepted")) {
            Random rand = new Random(Clock.now());
            StringBuilder fakeIp = new StringBuilder();
            fakeIp.append("").append(rand.nextInt(50) + 5).append(".");
            fakeIp.append(rand.nextInt(200) + 5).append(".");
            fakeIp.append(rand.nextInt(200) + 5).append(".");
            fakeIp.append(rand.nextInt(200) + 5);
            String clientIp = fakeIp.toString();
            Prefs.putString2(this.app, "connectedIp", clientIp);

            TunnelController controller = this.tunnelManager;
            HashMap<String, String> params = new ServerParams(this);

            // equals is called on this value, so countryCode must be non-null before connecting.
            String selectedCountry = params.get("countryCode");

            boolean autoCountry = selectedCountry.equals("auto");

            // With no servers loaded, DelayedConnect is posted to run two seconds later, while the
            // timeout below still starts now.
            if (controller.servers.size() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedConnect(0, controller), 2000L);
            } else {
                String selected = Prefs.getString2(App.instance, "selectedServer");
                // selFull is used without a null check, so the selectedServer preference must name
                // a server that ServerList can find.
                HashMap<String, String> selFull = ServerList.findServerByName(selected);

                String protocol = selFull.get("protocol");

                String server = selFull.get("addr");
                String port = selFull.get("port");
                String realIp = params.get("myIp");

                String realCountry = params.get("myCountryCode");
                String isp = params.get("isp");

                String serverName = selFull.get("name");
                String serverGroup = controller.serverGroup;

                String installedTime = params.get("installedTime");

                boolean bypassAllowed = CastingApps.mirroringEnabled;
                String packageName = TunnelHolder.context.getApplicationContext().getPackageName();
                String uniqueId = AppUtils.getDeviceIdCode();

                TunnelHolder.serverName = serverName;

                ConnectionStateMonitor con = TunnelHolder.connection;

                // The shared properties map is filled in place, overwriting the same keys from any
                // earlier call.
                con.properties.put("protocol", protocol);
                con.properties.put("server", server);
                con.properties.put("port", port);
                con.properties.put("username", "free");
                con.properties.put("password", "free");
                con.properties.put("appname", packageName);
                con.properties.put("appversion", "1.8.1");
                con.properties.put("uniqueid", uniqueId);
                con.properties.put("realip", realIp);
                con.properties.put("country", realCountry);
                con.properties.put("isp", isp);
                con.properties.put("servername", serverName);
                con.properties.put("servergroup", serverGroup);
                con.properties.put("firstinstalltime", installedTime);
                // Uses the same mirroring flag that added the casting apps to the exclusion list.
                con.properties.put("bypassAllowed", bypassAllowed ? "1" : "0");

                // The connection reaches DumpActivity through a static field.
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
                DumpActivity.connection = con;
                Intent intent = new Intent(con.context, DumpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                con.context.startActivity(intent);
            }
        }
        // Cancelling the earlier timer means only the newest attempt's timeout can fire.
        Timer timer = retryTimer;
        if (timer != null) {
            timer.cancel();
            retryTimer.purge();
        }
        retryTimer = new Timer();
        // If the state is not CONNECTED 15 s after this call, ConnectionTimeoutTask calls
        // disconnect().
        retryTimer.schedule(new ConnectionTimeoutTask(this), 15000L);
    }

    /**
     * Stops the VPN service and records how long the connection lasted.
     */
    public final void disconnect() {
        // With no recorded start, the session length is 0.
        if (connectStart != 0L) {
            elapsedTime = Clock.now() - connectStart;
        } else {
            elapsedTime = 0L;
        }
        // Clearing reconnecting first makes the next DISCONNECTED skip the automatic restart
        // unless restartPending is set.
        reconnecting = false;
        ConnectionStateMonitor connection = TunnelHolder.connection;
        // This only starts the service with STOP_ACTION; state is not changed here.
        connection.context.startService(new Intent(connection.context, VpnService.class).setAction(VpnService.STOP_ACTION));
        connectStart = 0L;
        // The next session starts with no ad shown or requested.
        AdState.adShown = false;
        AdState.adRequested = false;
    }

    /**
     * Remaining time until VPN expiry in milliseconds, clamped to 0..86400000.
     */
    public final long remainingTime() {
        // Example: an expiry 90000 ms ahead returns 90000, a past expiry returns 0, and one two
        // days ahead returns 86400000.
        long remaining = expiryTime - Clock.now();
        if (remaining < 0L) {
            remaining = 0L;
        }
        if (remaining > 86400000L) {
            remaining = 86400000L;
        }
        return remaining;
    }

    /**
     * Nulling the field makes repeated calls do nothing. startConnection creates a fresh Timer
     * because a cancelled Timer cannot schedule again.
     */
    public final void cancelRetry() {
        if (this.retryTimer != null) {
            this.retryTimer.cancel();
            this.retryTimer.purge();
            this.retryTimer = null;
        }
    }
}
