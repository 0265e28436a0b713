package com.obrevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ui.LanguageActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.PinActivity;
import com.obrevia.app.ui.SplashActivity;
import com.obrevia.app.ui.SplashFinishRunner;
import com.obrevia.app.ui.SplashInitRunner;
import com.obrevia.app.ui.SplashLoadRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.cache.ConfigLoader;
import app.cache.ServerConfigLoader;
import app.cache.ServerList;
import app.ipinfo.Clock;
import app.ipinfo.Prefs;
import app.ipinfo.PublicIpFetcher;
import app.vpn.ConnectivityReceiver;
import config.AppConfig;
import stubs.StandIns;

/**
 * The start's jobs as the program joins them, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Before
    public void deviceId() {
        // Each test gets the same ANDROID_ID, so code that reads the device id sees a fixed value.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /**
     * Polls for up to ms, running the main looper every 50 ms so posted work can finish. The test
     * fails if the condition is still false at the end.
     */
    private static void await(BooleanSupplier done, long ms) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() - start < ms) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void processStartSyncsTheClockAndLoadsTheInstalledApps() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        assertNotNull(app.connectivityReceiver);
        await(() -> Clock.synced, 5000);
        // This runs main-looper tasks delayed by up to one second that the clock sync left behind,
        // before the installed-apps check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        await(() -> app.installedApps != null, 5000);
    }

    @Test
    public void splashLoadsTheStartAndItsRunnersOpenTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        Prefs.putBoolean2(splash, "privacy_accepted", true);
        Prefs.putBoolean2(splash, "consent_accepted", true);
        new Thread(new SplashLoadRunner(splash)).start();
        await(() -> splash.launchScheduled && splash.adStepDone, 40000);
        App app = App.instance;
        assertNotNull(app.getTimeLimitController());
        // Minutes from the group config: 30 and 30.
        assertEquals(1_800_000L, app.getTimeLimitController().timeoutMs);
        assertEquals(1_800_000L, app.getTimeLimitController().warnInterval);
        assertEquals(AdManager.AdMode.Local, AdManager.mode);
        assertEquals(2, ServerList.servers.size());
        assertEquals("DE", ConfigLoader.activeClient.countryCode);
        // This is set by hand because the activity was built without setup. The init runner is
        // then run directly on the test thread.
        splash.animationEnded = true;
        new SplashInitRunner(splash).run();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closingStepAsksForThePrivacyPolicyFirst() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.setContentView(R.layout.activity_splash);
        // It is hidden first, so the assert below shows the closing runner made it visible.
        splash.findViewById(R.id.privacyAcceptLayout).setVisibility(android.view.View.INVISIBLE);
        new SplashFinishRunner(splash).run();
        assertEquals(android.view.View.VISIBLE, splash.findViewById(R.id.privacyAcceptLayout).getVisibility());
        // While the policy is still pending, no screen may start.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void networkChangeReloadsTheConfigWithoutTheSplash() throws Exception {
        // A fresh client with no group, so "DEF" can come only from the reload.
        ConfigLoader.activeClient = new ConfigLoader.ActiveClient();
        // The last type seen differs from the current one (mobile or Wi-Fi), as after a switch.
        ConnectivityReceiver.lastNetworkType = 7;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        await(() -> "DEF".equals(ConfigLoader.activeClient.group), 40000);
    }

    @Test
    public void languageChoiceIsStoredAndOpensTheMainScreen() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The row is clicked and checked as selected before the confirm button stores the choice.
        activity.findRow("es").performClick();
        assertTrue(activity.findRow("es").isSelected());
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals("es", Prefs.getString2(activity, "lang"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinActivationIsRefusedByTheLicenceServer() throws Exception {
        PinActivity activity = Robolectric.buildActivity(PinActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPin)).setText("ABCD1234");
        activity.findViewById(R.id.btnActivate).performClick();
        // This waits for stage 3 and a dialog that has its title view. The title is read only
        // after that.
        await(() -> activity.pinStage == 3 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null, 30000);
        assertEquals("Failed", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        // A refused pin leaves the stored pin empty.
        assertEquals("", Prefs.getString2(activity, "pin"));
    }

    /** Offline, a cached group whose server list is not cached (another ad ID) fails the load. */
    @Test
    public void cachedGroupWithoutItsServerListFailsTheLoad() {
        HashMap<String, String> group = new HashMap<>();
        group.put("group", "G");
        AppConfig.groups = new ArrayList<>(Collections.singletonList(group));
        AppConfig.region = "ZZ";
        // The cache key is made of the group and the region. Only the group entry is stored, not
        // the server list it points to.
        Prefs.putString2(App.instance, "cache_g_ZZ", "{\"ghServers\":\"servers.1\"}");
        ServerConfigLoader loader = new ServerConfigLoader();
        loader.config = new HashMap<>();
        // The "cache" type makes the loader read only what is cached.
        loader.config.put("type", "cache");
        assertFalse(loader.loadGroup("G"));
    }

    /** A search page that has the start marker but not the end marker gives no address. */
    @Test
    public void publicIpPageWithoutItsEndMarkerGivesNoAddress() {
        assertEquals("", PublicIpFetcher.fetchIp(PublicIpFetcher.bingUrl, "Your public IP address", "</span>"));
    }
}
