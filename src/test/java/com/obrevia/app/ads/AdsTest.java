package com.obrevia.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ui.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ads.helpers.AdConfig;
import app.ui.actions.ExtendTimeDialog;
import app.vpn.VpnManager;
import config.AppConfig;

/**
 * Runs with the real App class as the application, so code that casts the context to App works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdsTest {

    /** The steps a flow hears: a (onContinue), b (onLoaded), c (onLoadFailed), d (onShown). */
    static final class Steps extends androidx.activity.result.AdFlowCallback {
        /**
         * This is a StringBuffer because callbacks can be appended from another thread while the
         * test thread reads it.
         */
        final StringBuffer heard = new StringBuffer();

        @Override
        public void onContinue() {
            heard.append('a');
        }

        @Override
        public void onLoaded() {
            heard.append('b');
        }

        @Override
        public void onLoadFailed() {
            heard.append('c');
        }

        @Override
        public void onShown() {
            heard.append('d');
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity screen;

    @Before
    public void adsOnInRemoteMode() {
        AppConfig.countryCode = "DE";
        // Every test starts in remote mode with encoded ids and an empty cache. Callbacks left
        // over from an earlier test are cleared so they cannot receive this test's events.
        AdManager.mode = AdManager.AdMode.Remote;
        AdManager.useEncodedIds = true;
        AdManager.cache = new AdCache();
        AdsControlActivity.adCallback = null;
        AdsControlActivity.rewardCallback = null;
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void adsOffAgain() {
        // AdManager and AdConfig hold static state shared by all tests in the JVM, so everything
        // set here is reset.
        AdManager.mode = AdManager.AdMode.Disabled;
        AdManager.cache = null;
        AdConfig.adLabels.clear();
        AdConfig.adEnabled.clear();
        AdConfig.adGroups.clear();
        AdConfig.adTimeouts.clear();
    }

    /**
     * A usable unit: it has a label, is switched on, and is offered in "US;DE", which includes the
     * DE set before each test. It gets an 8000 ms load timeout.
     */
    private static void unit(String placement) {
        AdConfig.adLabels.put(placement, "unit/" + placement);
        AdConfig.adEnabled.put(placement, true);
        AdConfig.adGroups.put(placement, "US;DE");
        AdConfig.adTimeouts.put(placement, 8000);
    }

    private static void idle() {
        // Runs every main-looper task that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the ad screen that the last call started, and lets its ad run. */
    private AdsControlActivity adScreen(Intent started) {
        assertEquals(AdsControlActivity.class.getName(), started.getComponent().getClassName());
        // setup() of the ad screen is what shows the ad; the idle then delivers its callbacks.
        AdsControlActivity host = Robolectric.buildActivity(AdsControlActivity.class, started).setup().get();
        idle();
        return host;
    }

    // Connect, disconnect, browser, check IP and exclude apps: a loaded interstitial shows on the
    // ad screen, and the action goes on when it closes.
    @Test
    public void interstitialShowsBeforeTheActionAndTheActionGoesOnAfterIt() {
        unit("connect_inter");
        Steps load = new Steps();
        AdManager.loadInterstitial(app, "connect_inter", load);
        idle();
        // A load reports only "b"; it does not call onContinue.
        assertEquals("b", load.heard.toString());
        assertTrue(AdManager.isReady("connect_inter"));

        Steps action = new Steps();
        assertTrue(AdsControlActivity.showInterstitial(screen, "connect_inter", action));
        AdsControlActivity host = adScreen(shadowOf(screen).getNextStartedActivity());

        // The order matters: shown first ("d"), then the action goes on ("a").
        assertEquals("da", action.heard.toString());
        assertTrue(host.isFinishing());
        assertFalse("each loaded ad shows once", AdManager.isReady("connect_inter"));
    }

    // A unit switched off in the config, or a load that fails, takes the code's no-ad path: the
    // caller hears the failure and goes on at once, with no ad screen.
    @Test
    public void switchedOffUnitOrFailedLoadGoesOnWithoutAnAd() {
        unit("checkip_inter");
        AdConfig.adEnabled.put("checkip_inter", false);
        Steps off = new Steps();
        AdManager.loadInterstitial(app, "checkip_inter", off);
        idle();
        assertEquals("c", off.heard.toString());
        assertFalse(AdsControlActivity.showInterstitial(screen, "checkip_inter", new Steps()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        unit("browser_inter");
        // An empty label makes the load fail.
        AdConfig.adLabels.put("browser_inter", "");
        Steps failed = new Steps();
        AdManager.loadInterstitial(app, "browser_inter", failed);
        idle();
        assertEquals("c", failed.heard.toString());
        assertFalse(AdManager.isReady("browser_inter"));
        // The failed id is not kept, so a later load for the placement is not blocked.
        assertTrue("a failed unit may be asked again", AdManager.cache.interstitialIds.isEmpty());

        unit("summary_inter");
        // The unit is offered only in US while the country is DE.
        AdConfig.adGroups.put("summary_inter", "US");
        assertFalse("a unit for other countries", AdManager.isAvailable("summary_inter"));
    }

    // A load that does not answer in the unit's timeout is dropped and the caller hears onLoadFailed().
    @Test
    public void loadThatTimesOutReportsAFailure() throws Exception {
        unit("disconnect_inter");
        // A 1 ms timeout. The loop polls for up to 100 × 10 ms, about 1 s, without idling the
        // looper.
        AdConfig.adTimeouts.put("disconnect_inter", 1);
        Steps load = new Steps();
        AdManager.loadInterstitial(app, "disconnect_inter", load);
        for (int i = 0; i < 100 && load.heard.length() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals("c", load.heard.toString());
        assertTrue(AdManager.cache.interstitialIds.isEmpty());
    }

    // Extend time: the big extension plays the rewarded video, the small one (with only a
    // rewarded interstitial on) that ad; each earns its reward and adds its time.
    @Test
    public void extendTimeEarnsItsTimeWithARewardedAd() {
        // One hour for the big extension and 10 minutes for the small one. Expiry goes 0 →
        // 3,600,000 → 3,600,000 + 600,000 = 4,200,000 ms.
        VpnManager manager = new VpnManager((App) app);
        manager.maxInterval = 3_600_000L;
        manager.warnInterval = 600_000L;
        ((App) app).timeLimitController = manager;

        unit("bigextend_video");
        ExtendTimeDialog.showExtendMax(screen);
        idle();
        assertTrue(adScreen(shadowOf(screen).getNextStartedActivity()).isFinishing());
        assertEquals(3_600_000L, manager.expiryTime);

        unit("smallextend_rewardinter");
        ExtendTimeDialog.showExtendMin(screen);
        idle();
        assertTrue(adScreen(shadowOf(screen).getNextStartedActivity()).isFinishing());
        assertEquals(4_200_000L, manager.expiryTime);
    }

    // Summary, report, server list and disconnect screens: the native ad slot fills with the ad.
    @Test
    public void nativeAdFillsItsSlot() {
        unit("summary_native");
        FrameLayout slot = new FrameLayout(screen);
        // The slot starts GONE, so VISIBLE below shows the loaded ad revealed it.
        slot.setVisibility(View.GONE);
        AdManager.loadNative(screen, "summary_native", R.layout.native_template2, slot);
        idle();

        assertEquals(View.VISIBLE, slot.getVisibility());
        NativeAdView adView = (NativeAdView) slot.getChildAt(0);
        assertFalse(((TextView) adView.getHeadlineView()).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, adView.getCallToActionView().getVisibility());
    }

    // Splash: a loaded app-open ad shows through the ad screen and the splash goes on after it;
    // with none loaded, the splash hears false and goes on at once.
    @Test
    public void appOpenAdShowsAtSplash() {
        unit("splash_appopen");
        Steps splash = new Steps();
        // With nothing loaded, the call returns false and calls no step, so the "da" below comes
        // only from the second show.
        assertFalse(AdManager.showAppOpenAd(app, "splash_appopen", splash));

        // A null callback is accepted for a load.
        AdManager.loadAppOpen(app, "splash_appopen", null);
        idle();
        assertTrue(AdManager.showAppOpenAd(app, "splash_appopen", splash));
        // The ad screen is started from the application context, so it is looked for on the app's
        // shadow.
        adScreen(shadowOf(app).getNextStartedActivity());
        assertEquals("da", splash.heard.toString());
    }

    // Back from the background: the process lifecycle runs App.onAppForegrounded, which shows
    // the loaded return app-open ad over the screen last resumed.
    @Test
    public void returningToTheAppShowsTheAppOpenAd() throws Exception {
        // The manifest's providers, which Android sets up as the process starts: among them the
        // process lifecycle's.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider from the manifest is set up, among them the one that starts the
            // process lifecycle observer.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The first start finds no ad yet.
        Thread.sleep(200);
        idle();
        unit("resume_appopen");
        AdManager.loadAppOpen(app, "resume_appopen", null);
        idle();
        // The only screen stops. The one-second idle below passes the 700 ms delay, so the app
        // counts as backgrounded before the resume.
        controller.pause().stop();
        // The process lifecycle reports the stop 700 ms after the last screen stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        Intent started = null;
        // Polls for up to 50 × 20 ms, about 1 s, for the ad screen the foreground callback starts.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            idle();
            started = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals("resume_appopen", started.getStringExtra(AdsControlActivity.EXTRA_PLACEMENT));
        adScreen(started);
        assertFalse("each loaded ad shows once", AdManager.isAppOpenLoaded("resume_appopen"));
    }

    // The ad-loading screen shows a loaded interstitial and closes after it, or at once without.
    @Test
    public void loadingScreenClosesAfterItsAd() {
        Intent intent = new Intent(app, LoadingActivity.class).putExtra(LoadingActivity.EXTRA_PLACEMENT, "splittun_inter");
        // No unit is configured for the placement, so the screen closes at once.
        LoadingActivity empty = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        idle();
        assertTrue(empty.isFinishing());

        unit("splittun_inter");
        AdManager.loadInterstitial(app, "splittun_inter", null);
        idle();
        // A new screen is built after the load so it finds the ad ready.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        assertFalse(loading.isFinishing());
        adScreen(shadowOf(loading).getNextStartedActivity());
        assertTrue(loading.isFinishing());
    }
}
