package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.obrevia.app.App;
import com.obrevia.app.strada.vpn.DumpActivity;
import com.obrevia.app.strada.vpn.VpnService;
import com.obrevia.app.strada.vpn.VpnTunnel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import android.widget.TextView;

import com.obrevia.app.R;
import com.obrevia.app.ui.ReportActivity;
import com.obrevia.app.ui.SummaryActivity;

import app.cache.ServerList;
import app.cache.SettingsStore;
import app.ui.actions.DisconnectDialogController;
import app.ui.actions.ExtendTimeDialog;
import app.ipinfo.Clock;
import app.ipinfo.Prefs;
import app.vpn2.VpnStatus;
import tundevice.ShadowVpnBuilder;
import vpnserver.VpnServer;

/** The VPN manager's rules, run through the real service and tunnel against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VpnManagerTest {

    private App app;
    private VpnManager vpn;
    private VpnServer server;
    private final List<VpnStatus> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = App.instance;
        // Every device has one; Robolectric's has none.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "android_id", "0123456789abcdef");
        // The port is read back from the running server below rather than fixed.
        server = new VpnServer(0, 0, 0).start();
        HashMap<String, String> entry = new HashMap<>();
        entry.put("name", "de-1");
        entry.put("country", "DE");
        entry.put("addr", "127.0.0.1");
        entry.put("port", String.valueOf(server.tcpPort()));
        entry.put("protocol", "T1");
        ServerList.servers.clear();
        ServerList.servers.add(entry);
        Prefs.putString2(app, "selectedServer", "de-1");
        Prefs.putBoolean2(app, "privacy_accepted", true);
        // A comma-ended list; 703 expects only this package, so the trailing comma adds no empty
        // entry.
        Prefs.putString2(app, "settings.exceptionpackages", app.getPackageName() + ",");
        // Drops any tunnel an earlier test left before the manager is built.
        VpnTunnel.instance = null;
        vpn = new VpnManager(app);
        // Set here and cleared in tearDown so later test classes don't see this manager.
        app.timeLimitController = vpn;
        vpn.initTunnel();
        vpn.countryCode = "auto";
        vpn.listener = new StatusListener() {
            @Override
            public void onStateChanged(VpnStatus state) {
                states.add(state);
            }

            @Override
            public void onTrafficRates(float downloadRate, float uploadRate) {
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        if (VpnTunnel.instance != null) {
            // Stopped so the tunnel's threads don't keep running into the next test.
            VpnTunnel.instance.stop();
        }
        // Keeps a scheduled reconnect from firing after the server has stopped.
        vpn.cancelRetry();
        server.stop();
        // Statics that later test classes read.
        ServerList.servers.clear();
        SettingsStore.values.clear();
        app.timeLimitController = null;
        // The tunnel callback is a static too, so it is cleared for the next class.
        com.obrevia.app.tunnel.TunnelHolder.callback = null;
        VpnTunnel.instance = null;
    }

    private static void waitFor(BooleanSupplier condition) {
        // 60 s limit; unlike the billing tests' wait, running out fails the test.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idles before each sleep so work posted from the tunnel threads reaches the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What Android does with the manager's start: the consent screen, then the service. */
    private VpnService runStartedService() {
        // The manager's start opens DumpActivity first, not the service.
        Intent dumpIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DumpActivity.class.getName(), dumpIntent.getComponent().getClassName());
        ActivityController<DumpActivity> dump = Robolectric.buildActivity(DumpActivity.class, dumpIntent).setup();
        ShadowActivity shadow = shadowOf(dump.get());
        Intent consent = shadow.getNextStartedActivity();
        // Null when consent is already given; only a shown consent screen needs a result.
        if (consent != null) {
            shadow.receiveResult(consent, Activity.RESULT_OK, null);
        }
        Intent start = shadowOf(dump.get()).getNextStartedService();
        // Robolectric does not run a started service by itself, so the test builds it with start
        // id 1.
        return Robolectric.buildService(VpnService.class, start).create().startCommand(0, 1).get();
    }

    private Intent nextStop() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Skips other service starts up to the stop action; null when none is left, so a second
        // call proves only one stop was sent.
        while (intent != null && !VpnService.STOP_ACTION.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    @Test
    public void connectReachesConnectedThenDisconnectStops() {
        vpn.startConnection();
        VpnService service = runStartedService();
        waitFor(() -> states.contains(VpnStatus.CONNECTED));
        // CHECKING comes first, then the check stores the server's country.
        assertTrue(states.indexOf(VpnStatus.CHECKING) < states.indexOf(VpnStatus.CONNECTED));
        assertEquals("DE", Prefs.getString2(app, "connectedCountry"));
        assertEquals("1", Prefs.getString2(app, "activated"));
        // The hello the server receives names the selected server.
        assertEquals("de-1", server.lastHello.get("servername"));
        // The split-tunnel setting reaches the interface.
        assertEquals(java.util.Arrays.asList(app.getPackageName()), ShadowVpnBuilder.last.disallowedApps);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getNotification(com.obrevia.app.notif.NotifService.FORE_ID);
        assertNotNull(notification);

        vpn.disconnect();
        Intent stop = nextStop();
        assertNotNull(stop);
        // The stop intent is handed to the service by hand, as with the start.
        service.onStartCommand(stop, 0, 2);
        waitFor(() -> states.get(states.size() - 1) == VpnStatus.DISCONNECTED);
        assertEquals("0", Prefs.getString2(app, "activated"));
        // No reconnect after a disconnect the user asked for.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Traffic: each second the listener hears that second's rates, in bits per second. */
    @Test
    public void trafficReachesTheListenerAsTheLastSecondsRate() {
        List<Float> heard = new CopyOnWriteArrayList<>();
        vpn.listener = new StatusListener() {
            @Override
            public void onStateChanged(VpnStatus state) {
            }

            @Override
            public void onTrafficRates(float inRate, float outRate) {
                heard.add(inRate);
            }
        };
        VpnService service = Robolectric.buildService(VpnService.class).create().get();
        // 125,000 bytes in about a second is 125,000 × 8 = 1,000,000 bits per second; the 400,000
        // delta allows for timing.
        new VpnTunnel(service, 0, "T1", "127.0.0.1", 1, "u", "p", "", "", "", "", "", "", "", "", "", "0").state.bytesIn = 125_000;
        waitFor(() -> heard.size() >= 2 && heard.get(heard.size() - 2) > 0);
        // 125,000 bytes in about a second, then nothing more.
        assertEquals(1_000_000, heard.get(heard.size() - 2), 400_000);
        // No more bytes, so the next second's rate is exactly 0.
        assertEquals(0, heard.get(heard.size() - 1), 0);
    }

    @Test
    public void timeoutDisconnectsOnlyWhenNotConnected() {
        // Already connected: the timeout sends no stop.
        vpn.state = VpnStatus.CONNECTED;
        new ConnectionTimeoutTask(vpn).run();
        assertNull(nextStop());
        vpn.reconnecting = true;
        // Still connecting: the timeout stops the service and clears reconnecting so the drop is
        // not retried.
        vpn.state = VpnStatus.CONNECTING;
        new ConnectionTimeoutTask(vpn).run();
        assertNotNull(nextStop());
        assertFalse(vpn.reconnecting);
    }

    @Test
    public void droppedConnectionReconnectsUntilDisconnected() {
        vpn.reconnecting = true;
        // With reconnecting set, a drop opens a new start instead of reaching the listener.
        vpn.onStateChanged(VpnStatus.DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is not told; a new attempt starts instead.
        assertFalse(states.contains(VpnStatus.DISCONNECTED));
        assertNotNull(shadowOf(app).getNextStartedActivity());
        vpn.reconnecting = false;
        // Once reconnecting is cleared, the drop does reach the listener.
        vpn.onStateChanged(VpnStatus.DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VpnStatus.DISCONNECTED, states.get(states.size() - 1));
    }

    @Test
    public void timeLimitSetsExpiryAlertsAndDisconnectsAtZero() {
        // Turns the time limit on; with it off the extend controls stay hidden.
        vpn.active = true;
        vpn.retryDelay = 0;
        vpn.startConnection();
        VpnService service = runStartedService();
        waitFor(() -> states.contains(VpnStatus.CONNECTED));
        // Nothing left from before: the minimum limit is given.
        long left = vpn.expiryTime - Clock.now();
        // Up to 5 s may pass between setting the expiry at connect and this read.
        assertTrue(left > vpn.pollInterval - 5000 && left <= vpn.pollInterval);

        // 118,000 ms is 1 min 58 s, under two minutes, which sends notification 1001.
        vpn.expiryTime = Clock.now() + 118000;
        vpn.checkExpiryAlert();
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Notification alert = shadowOf(manager).getNotification(1001);
        assertNotNull(alert);
        assertEquals("Less than 2 minutes left. Please add extra time by watching ads",
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // 1 ms past the expiry is enough to send the stop.
        vpn.expiryTime = Clock.now() - 1;
        vpn.checkExpiryAlert();
        Intent stop = nextStop();
        assertNotNull(stop);
        service.onStartCommand(stop, 0, 2);
        waitFor(() -> states.get(states.size() - 1) == VpnStatus.DISCONNECTED);
    }

    /**
     * The disconnect flow with the dialog off: one request, one stop, then one report screen
     * (when enabled) with the session's period.
     */
    @Test
    public void disconnectFlowStopsAndOpensReport() {
        SettingsStore.put("reportScreenEnabled", "1");
        // Stored lower-case; the report shows it as "DE".
        Prefs.putString2(app, "connectedCountry", "de");
        // 65,000 ms shows as "00:01:05" on the report.
        vpn.connectStart = Clock.now() - 65_000;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // false turns the dialog off, so the stop is requested at once.
        new DisconnectDialogController(screen, false).requestDisconnect();
        assertNotNull(nextStop());
        assertNull(nextStop());
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Only one report screen is opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ReportActivity reportScreen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        assertEquals("DE", ((TextView) reportScreen.findViewById(R.id.tvCountryCode)).getText().toString());
        assertEquals("00:01:05", ((TextView) reportScreen.findViewById(R.id.tvPeriod)).getText().toString());
    }

    /** The summary's Stop with the dialog on: "Not now" keeps the VPN, "Disconnect" stops it. */
    @Test
    public void summaryStopRunsTheDisconnectDialog() {
        SettingsStore.put("disconnectDialogEnabled", "1");
        SettingsStore.put("reportScreenEnabled", "1");
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        summary.findViewById(R.id.buttonStop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(summary.summaryData.dialog.isShowing());
        // "Not now" closes the dialog and sends no stop.
        summary.summaryData.dialog.findViewById(R.id.btnNotNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(summary.summaryData.dialog.isShowing());
        assertNull(nextStop());
        summary.findViewById(R.id.buttonStop).performClick();
        // The second Stop opens the dialog again; "Disconnect" sends one stop, closes the summary
        // and opens one report.
        summary.summaryData.dialog.findViewById(R.id.btnDisconnectYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStop());
        assertNull(nextStop());
        assertTrue(summary.isFinishing());
        assertEquals(ReportActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(summary).getNextStartedActivity());
    }

    /** The extend-time dialog shows both extensions and the time left. */
    @Test
    public void extendTimeDialogShowsExtensionsAndTimeLeft() {
        // 1,800,000 ms is 30 min and 7,200,000 ms is 2 h, the two extension labels below.
        vpn.warnInterval = 1_800_000;
        vpn.maxInterval = 7_200_000;
        // 3,723,000 ms is 1:02:03; only "01:0" is checked, since seconds pass before the read.
        vpn.expiryTime = Clock.now() + 3_723_000;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ExtendTimeDialog extend = new ExtendTimeDialog(screen);
        extend.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(extend.dialog.isShowing());
        assertEquals("+30 mins", ((TextView) extend.dialog.findViewById(R.id.tvExtendSmall)).getText().toString());
        assertEquals("+2 hour(s)", ((TextView) extend.dialog.findViewById(R.id.tvExtendBig)).getText().toString());
        assertTrue(((TextView) extend.dialog.findViewById(R.id.tvRemainedTime)).getText().toString().startsWith("01:0"));
        extend.dialog.dismiss();
    }

    /** When the limit has run out, the extend-time dialog closes and its timer stops. */
    @Test
    public void extendTimeDialogClosesWhenNoTimeIsLeft() {
        vpn.expiryTime = Clock.now() + 60_000;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ExtendTimeDialog extend = new ExtendTimeDialog(screen);
        extend.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(extend.dialog.isShowing());
        // Already a second past the expiry; the dialog's own timer must close it and clear itself.
        vpn.expiryTime = Clock.now() - 1000;
        waitFor(() -> !extend.dialog.isShowing());
        assertNull(extend.timer);
    }

    /** The summary screen: built without an ad, extend buttons only under the time limit. */
    @Test
    public void summaryScreenShowsStopAndHidesExtendWithoutTimeLimit() {
        // Time limit off: the extend layout is hidden but Stop still works.
        vpn.active = false;
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(summary.summaryData);
        assertEquals(android.view.View.INVISIBLE, summary.findViewById(R.id.layoutTimeExtend).getVisibility());
        summary.findViewById(R.id.buttonStop).performClick();
        assertNotNull(nextStop());
    }
}
