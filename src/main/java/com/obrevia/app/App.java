/*
 * Application object that holds the process-wide static state and one shared VpnManager
 * controller, stored in timeLimitController and guarded by stateLock. onCreate registers the
 * service-started and connectivity receivers and starts clock sync, then posts startup tasks to
 * the main looper. prepareStartup is run by the splash screen. It blocks while it waits for the
 * clock and for startup data, then applies the loaded config, creates or reuses the controller,
 * sets up ads and finally runs the caller's runnable. ServiceStartedReceiver can also create the
 * controller, with the same locked double check, and stopTimeLimit tears it down. The activity
 * callbacks record the resumed activity so the foreground hook can post to its UI thread.
 */
package com.obrevia.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.obrevia.app.ads.AdCache;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.notif.NotifService;
import com.obrevia.app.strada.vpn.VpnService;
import com.obrevia.app.ui.SplashActivity;

import app.ads.helpers.AdConfig;
import app.ads.helpers.HomeNativeAdLoader;
import app.ads.helpers.InitListener;
import app.ads.helpers.SummaryInterstitialTask;

import adflags.AdsEnabledFlag;

import config.AppConfig;
import config.ProfileRegistry;

import app.cache.ConfigLoader;
import app.cache.FileDownloader;
import app.cache.PromoEntry;
import app.cache.SettingsStore;

import crypto.AesDecryptor;
import errors.CryptoException;

import util.StartupCallback;

import app.vpn.ConnectivityReceiver;
import app.vpn.DelayedRunner;
import app.vpn.InitFlags;
import app.vpn.LicenseCache;
import app.vpn.PlanNames;
import app.vpn.SplashTask;
import app.vpn.TrialState;
import app.vpn.VpnManager;

import app.vpn2.VpnStatus;

import app.tunnel.EncodedConfig;

import app.ipinfo.Clock;
import app.ipinfo.FallbackTask;
import app.ipinfo.NetworkTypeResolver;
import app.ipinfo.Prefs;
import app.ipinfo.CastingApps;
import app.ipinfo.StartupTask;

import app.ui.actions.InstalledApp;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class App extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate. Until then, isInitialized and isVpnConnected return false.
     */
    public static App instance;
    public static boolean debugMode = false;
    public static boolean vpnRunning = false;

    public static boolean vpnConnecting;
    public static boolean tunnelActive;

    public static boolean dataSaverActive;
    public static CastingApps castingAppsHolder;
    public Activity currentActivity = null;
    public boolean receiverRegistered;
    /**
     * Guards the timeLimitController reference. Every read goes through getTimeLimitController and
     * every assignment happens inside a synchronized block on this lock. Fields of the controller
     * are still written outside it.
     */
    public final Object stateLock = new Object();
    /**
     * Null means no controller exists yet, or stopTimeLimit has discarded it. Both creation paths
     * check for null under stateLock before building one.
     */
    public VpnManager timeLimitController = null;
    public String lastVpnError = "";
    public int retryCount = 0;
    public ArrayList<InstalledApp> installedApps = null;
    public ConnectivityReceiver connectivityReceiver = null;
    /**
     * Registered at the start of onCreate for VpnService.STARTED_ACTION.
     */
    public ServiceStartedReceiver serviceStartedReceiver = new ServiceStartedReceiver();

    /**
     * Under stateLock, cancels and clears the controller's status timer, cancels its retry, drops
     * its pendingCall and then releases the reference. Creators and readers of the reference
     * therefore see either the old controller or null. Does nothing when no controller exists.
     */
    public static void stopTimeLimit() {
        synchronized (App.instance.stateLock) {
            VpnManager timeLimitController = App.instance.getTimeLimitController();
            if (timeLimitController != null) {
                Timer timer = timeLimitController.statusTimer;
                if (timer != null) {
                    timer.cancel();
                    timeLimitController.statusTimer.purge();
                    timeLimitController.statusTimer = null;
                }
                timeLimitController.cancelRetry();
                timeLimitController.pendingCall = null;
                App.instance.timeLimitController = null;
            }
        }
    }

    /**
     * True once a splash startup has created the controller, so the splash can open the main
     * screen at once.
     */
    public static boolean isInitialized() {
        return instance != null && instance.getTimeLimitController() != null;
    }

    /**
     * Null-safe. True only when both the App and the controller exist and the controller's state
     * is CONNECTED.
     */
    public static boolean isVpnConnected() {
        App app = instance;
        if (app == null) {
            return false;
        }
        VpnManager timeLimitController = app.getTimeLimitController();
        return timeLimitController != null && timeLimitController.state == VpnStatus.CONNECTED;
    }

    /**
     * Blocks the calling thread, in two sleep loops of up to 7 s each plus the work below. Returns
     * false if interrupted, if the clock is still unsynced, if loadConfig fails, if splashActivity
     * is null or if no controller could be made. Every true return has already run runnable, and
     * no false return runs it. Example: with reinitialize false and a controller already present,
     * the config is still reloaded, but only runnable.run() happens at the end.
     */
    public final boolean prepareStartup(ContextWrapper contextWrapper, SplashActivity splashActivity, boolean reinitialize, Runnable runnable) {
        AdManager.AdMode localMode = AdManager.AdMode.Local;
        AdManager.AdMode alwaysLocalMode = AdManager.AdMode.AlwaysLocal;
        // Wait up to 7 seconds for the clock to sync.
        long syncStart = System.currentTimeMillis();
        // Polls every 100 ms, so it checks about 70 times before giving up.
        while (!Clock.synced && System.currentTimeMillis() - syncStart < 7000) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // Set before the sync check, so the state is 1 even when the method then returns false.
        TrialState.setState(1);
        if (!Clock.synced) {
            return false;
        }
        StartupCallback startupCallback = new StartupCallback();
        // Cleared so that the wait below ends only when the value is set again during this run.
        InitFlags.isLoaded = false;
        HashMap<String, String> cachedLicenses = LicenseCache.cachedData;
        String pin = Prefs.getString2(instance, "pin");
        if (!"".equals(pin)) {
            LicenseCache.checkLicense(pin);
        }
        // The purchase restore starts once the pin check has set its plan, so a subscription
        // that Play reports always ends on Subscribed.
        new Thread(new DelayedRunner(contextWrapper, startupCallback)).start();
        // Wait up to 7 seconds for the startup data to load.
        long loadStart = System.currentTimeMillis();
        // Unlike the clock wait, a timeout here does not abort. Startup continues with whatever
        // has loaded.
        while (!InitFlags.isLoaded && System.currentTimeMillis() - loadStart < 7000) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return false;
            }
        }
        TrialState.checkTrialExpiry();
        PlanNames.planName(TrialState.trialState);
        if (!ConfigLoader.loadConfig(this)) {
            return false;
        }
        ArrayList<PromoEntry> promoApps = new ArrayList<>();
        for (HashMap<String, String> promoEntry : AppConfig.promoEntries) {
            // An entry matches when userGroup equals one of its ";"-separated groups exactly. For
            // example "a;b" matches group "b" but not "ab".
            String[] groups = promoEntry.get("group").split(";");
            if (Arrays.asList(groups).contains(AppConfig.userGroup)) {
                promoApps.add(new PromoEntry(promoEntry.get("type") == null ? "" : promoEntry.get("type"), promoEntry.get("name"), promoEntry.get("packageName"), promoEntry.get("description"), promoEntry.get("icon"), promoEntry.get("image"), promoEntry.get("buttonText"), promoEntry.get("buttonColor"), promoEntry.get("url")));
            }
        }
        // Download the icon and images of each promoted app.
        for (PromoEntry promoApp : promoApps) {
            String iconUrl = promoApp.iconUrl;
            if (iconUrl == null) {
                iconUrl = "";
            }
            // One download thread per file. The file name is derived from the promo name, so
            // promos with the same name write to the same files.
            new Thread(new FileDownloader(this, iconUrl, promoApp.name + "_icon.png")).start();
            String imageUrls = promoApp.imageUrls;
            if (imageUrls == null) {
                imageUrls = "";
            }
            // Each image gets a numbered file. For example "u1;u2" downloads to name_img0.png and
            // name_img1.png. An empty string splits to one empty element, so one download with an
            // empty URL still starts.
            for (int index = 0; index < imageUrls.split(";").length; index++) {
                new Thread(new FileDownloader(this, imageUrls.split(";")[index], promoApp.name + "_img" + index + ".png")).start();
            }
        }
        HashMap<String, String> updateConfig = AppConfig.updateConfig;
        String updateCritical = updateConfig.containsKey("updateCritical") ? updateConfig.get("updateCritical") : "";
        String updateForcedCode = updateConfig.containsKey("updateForcedCode") ? updateConfig.get("updateForcedCode") : "";
        String updateGroups = updateConfig.containsKey("updateGroups") ? updateConfig.get("updateGroups") : "";
        String updateVersionName = updateConfig.containsKey("updateVersionName") ? updateConfig.get("updateVersionName") : "";
        String updateAbout = updateConfig.containsKey("updateAbout") ? updateConfig.get("updateAbout") : "";
        String updateMirror1 = updateConfig.containsKey("updateMirror1") ? updateConfig.get("updateMirror1") : "";
        String updateMirror2 = updateConfig.containsKey("updateMirror2") ? updateConfig.get("updateMirror2") : "";
        // Update settings are stored only when both the forced code and the version name are
        // present. Otherwise the previously stored values are left as they are.
        if (!updateForcedCode.equals("") && !updateVersionName.equals("")) {
            SettingsStore.put("updateCritical", updateCritical);
            SettingsStore.put("updateGroups", updateGroups);
            SettingsStore.put("updateForcedCode", updateForcedCode);
            SettingsStore.put("updateVersionName", updateVersionName);
            SettingsStore.put("updateAbout", updateAbout);
            SettingsStore.put("updateMirror1", updateMirror1);
            SettingsStore.put("updateMirror2", updateMirror2);
        }
        ArrayList<HashMap<String, String>> profiles = AppConfig.profiles;
        // The loop does not break, so the last profile matching userGroup wins. If none matches,
        // selectedProfile keeps its earlier value.
        for (HashMap<String, String> profile : profiles) {
            String profileGroups = profile.containsKey("groups") ? profile.get("groups") : "";
            for (String group : profileGroups.split(";")) {
                if (group.equals(AppConfig.userGroup)) {
                    ProfileRegistry.selectedProfile = profile;
                }
            }
        }
        // Checked only after all of the config side effects above have been applied.
        if (splashActivity == null) {
            return false;
        }
        // With reinitialize true and a controller present, the existing controller is kept but its
        // settings below are applied again.
        if (reinitialize || getTimeLimitController() == null) {
            if (getTimeLimitController() == null) {
                stopTimeLimit();
                // Checked again under the lock because ServiceStartedReceiver may create a
                // controller concurrently.
                synchronized (this.stateLock) {
                    if (this.timeLimitController == null) {
                        this.timeLimitController = new VpnManager(this);
                        this.timeLimitController.initTunnel();
                    }
                }
            }
            if (getTimeLimitController() == null) {
                return false;
            }
            // While the trial state is active, timed mode is off. Otherwise it is on only when the
            // setting is exactly "1".
            getTimeLimitController().active = TrialState.isActiveState() ? false : SettingsStore.get("timeLimitedMode").equals("1");
            VpnManager timeLimitController = getTimeLimitController();
            // Time limits are configured in minutes.
            String defaultTimeLimit = SettingsStore.get("defaultTimeLimit");
            int defaultMinutes;
            long minMinutes = 0;
            try {
                defaultMinutes = Integer.parseInt(defaultTimeLimit);
            } catch (Exception e) {
                defaultMinutes = 0;
            }
            // A missing or non-numeric setting becomes 0. Example: "30" gives 30 * 60000 =
            // 1,800,000 ms. The long multiplier keeps large minute counts from overflowing int.
            long defaultLimitMs = defaultMinutes * 60000L;
            String minTimeLimit = SettingsStore.get("minTimeLimit");
            try {
                minMinutes = Integer.parseInt(minTimeLimit);
            } catch (Exception e) {
            }
            long minLimitMs = minMinutes * 60000;
            String extendTimeSmall = SettingsStore.get("extendTimeSmall");
            long smallMinutes = 0;
            try {
                smallMinutes = Integer.parseInt(extendTimeSmall);
            } catch (Exception e) {
            }
            long smallExtendMs = smallMinutes * 60000;
            String extendTimeBig = SettingsStore.get("extendTimeBig");
            long bigMinutes = 0;
            try {
                bigMinutes = Integer.parseInt(extendTimeBig);
            } catch (Exception e) {
            }
            long bigExtendMs = 60000 * bigMinutes;
            // Mapping from setting to controller field: default limit to timeoutMs, min limit to
            // pollInterval, small extension to warnInterval and big extension to maxInterval.
            // retryDelay starts out equal to timeoutMs.
            timeLimitController.timeoutMs = defaultLimitMs;
            timeLimitController.pollInterval = minLimitMs;
            timeLimitController.warnInterval = smallExtendMs;
            timeLimitController.maxInterval = bigExtendMs;
            timeLimitController.retryDelay = timeLimitController.timeoutMs;
            AdManager.app = this;
            AdManager.AdMode disabledMode = AdManager.AdMode.Disabled;
            String adsMode = SettingsStore.get("adsMode");
            AdManager.AdMode selectedMode = disabledMode;
            // While the trial state is active, ads stay Disabled whatever the setting. Any
            // unrecognised adsMode value also leaves them Disabled.
            if (!TrialState.isActiveState()) {
                if (adsMode.equals("AlwaysLocal")) {
                    selectedMode = alwaysLocalMode;
                } else if (adsMode.equals("Local")) {
                    selectedMode = localMode;
                } else if (adsMode.equals("Remote")) {
                    selectedMode = AdManager.AdMode.Remote;
                }
            }
            AdManager.mode = selectedMode;
            AdManager.useEncodedIds = SettingsStore.get("adsSingleIdMode").equals("1");
            // All ad setup, including the AdCache, MobileAds initialisation and unit tables, is
            // skipped in Disabled mode.
            if (AdManager.mode != disabledMode) {
                AdManager.cache = new AdCache();
                MobileAds.initialize(this, new InitListener());
                ArrayList configList = new ArrayList();
                MobileAds.setRequestConfiguration(new RequestConfiguration(configList));
                // For each unit, the timeout defaults to 8000 when it is missing or unparseable,
                // and the unit is enabled only for status "1". If a lookup throws, the outer catch
                // skips the rest of that unit, and entries already put stay in place.
                for (HashMap<String, String> adUnit : AppConfig.adUnits) {
                    try {
                        String unitName = adUnit.get("unit_name");
                        String unitId = adUnit.get("unit_id");
                        AdConfig.adLabels.put(unitName, unitId);
                        int timeout = 8000;
                        try {
                            timeout = Integer.parseInt(adUnit.get("timeout"));
                        } catch (Exception e) {
                        }
                        AdConfig.adTimeouts.put(adUnit.get("unit_name"), timeout);
                        AdConfig.adEnabled.put(adUnit.get("unit_name"), adUnit.get("status").equals("1"));
                        AdConfig.adGroups.put(adUnit.get("unit_name"), adUnit.get("group"));
                    } catch (Exception e) {
                    }
                }
                // Posted to the UI thread because prepareStartup runs on the calling thread and
                // blocks it.
                splashActivity.runOnUiThread(new SummaryInterstitialTask());
                if (AdManager.mode == alwaysLocalMode) {
                    AdManager.preload();
                }
                // The home native ad is loaded only while no VPN connection is up.
                if (!isVpnConnected()) {
                    splashActivity.runOnUiThread(new HomeNativeAdLoader(this));
                }
            }
            AdManager.AdMode currentMode = AdManager.mode;
            // True for Local and AlwaysLocal, false for Remote and Disabled.
            if (currentMode == localMode || currentMode == alwaysLocalMode) {
                AdsEnabledFlag.enabled = true;
            } else {
                AdsEnabledFlag.enabled = false;
            }
            // SplashTask is posted to the UI thread, while runnable runs right away on the calling
            // thread.
            splashActivity.runOnUiThread(new SplashTask(1, splashActivity));
            runnable.run();
            HashMap<String, String> notificationProfile = ProfileRegistry.findProfile("99");
            // Starts the notification service with profile "99"'s url and pid, the active client's
            // country code in lower case and the fixed language "en".
            NotifService.startService(this, notificationProfile.get("url"), notificationProfile.get("pid"), ConfigLoader.activeClient.countryCode.toLowerCase(), "en");
        } else {
            runnable.run();
        }
        return true;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Registered before anything else in onCreate, so the broadcast is handled as early as
        // possible.
        // The broadcast is the app's own: from API 33 the receiver is registered as not exported,
        // which API 34 targets require.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.serviceStartedReceiver, new IntentFilter(VpnService.STARTED_ACTION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.serviceStartedReceiver, new IntentFilter(VpnService.STARTED_ACTION));
        }
        // Round-trips a sample config through encoding and decryption.
        EncodedConfig encodedConfig = new EncodedConfig();
        encodedConfig.protocol = "test1";
        String encodedText = encodedConfig.encodeConfig();
        EncodedConfig decodedConfig = null;
        try {
            decodedConfig = (EncodedConfig) new AesDecryptor().deserialize(EncodedConfig.decrypt(encodedText, new SecretKeySpec("REPLACE_16B_KEY!".getBytes(), "AES")));
        } catch (CryptoException | InvalidAlgorithmParameterException | NoSuchPaddingException | IllegalBlockSizeException | UnsupportedEncodingException | NoSuchAlgorithmException | InvalidParameterSpecException | BadPaddingException | InvalidKeySpecException | InvalidKeyException e) {
        }
        String protocol = decodedConfig.protocol;
        // Lets onActivityResumed track currentActivity for onAppForegrounded.
        registerActivityLifecycleCallbacks(this);
        // Stores the start time, then tries to sync. FallbackTask is posted only when the sync has
        // not completed by the time sync() returns.
        Clock.startTime = System.currentTimeMillis();
        Clock.sync();
        // Both tasks run on the main looper after onCreate returns, so they already see instance
        // assigned.
        new Handler(Looper.getMainLooper()).postDelayed(new StartupTask(0), 1000);
        if (!Clock.synced) {
            new Handler(Looper.getMainLooper()).postDelayed(new FallbackTask(0), 1000);
        }
        instance = this;
        // ProcessLifecycleOwner delivers the process ON_START and ON_STOP events to the annotated
        // methods below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Records the current network type before the receiver is registered. This path runs
            // only on API 24 and up.
            ConnectivityReceiver.lastNetworkType = NetworkTypeResolver.resolve(this);
            // The null check keeps the connectivity receiver from being registered twice.
            if (this.connectivityReceiver == null) {
                IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                ConnectivityReceiver receiver = new ConnectivityReceiver();
                this.connectivityReceiver = receiver;
                registerReceiver(receiver, intentFilter);
            }
        }
    }

    /**
     * True when any one of the four mode flags is set.
     */
    public static boolean isAnyModeActive() {
        return vpnRunning || tunnelActive || dataSaverActive || debugMode;
    }

    /**
     * Reads the reference under stateLock, so it never returns a controller while it is being
     * created or released under that lock.
     */
    public final VpnManager getTimeLimitController() {
        VpnManager vpnManager;
        synchronized (this.stateLock) {
            vpnManager = this.timeLimitController;
        }
        return vpnManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // Waits 100 ms on a Timer thread, then hops onto the UI thread of the activity last set in
        // onActivityResumed. Does nothing if no activity has resumed yet. The Timer ends after it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                timer.cancel();
                Activity activity = App.this.currentActivity;
                if (activity != null) {
                    // Inside the anonymous class, this refers to the TimerTask, not to App.
                    activity.runOnUiThread(new androidx.activity.ResumeAppOpenTask(1, this));
                }
            }
        }, 100);
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        Application.ActivityLifecycleCallbacks.super.onActivityPostResumed(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // No other callback clears this field, so it keeps the last resumed activity.
        this.currentActivity = activity;
    }

    /**
     * On the service-started broadcast, creates the controller when none exists, with the same
     * locked double check as prepareStartup, and returns. Otherwise it sets firstConnect on the
     * existing controller. A controller created here does not get firstConnect set by this
     * receiver.
     */
    public final class ServiceStartedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (App.this.getTimeLimitController() == null) {
                App app = App.this;
                App.stopTimeLimit();
                synchronized (app.stateLock) {
                    if (app.timeLimitController == null) {
                        app.timeLimitController = new VpnManager(app);
                        app.timeLimitController.initTunnel();
                    }
                }
                return;
            }
            App.this.getTimeLimitController().firstConnect = true;
        }
    }
}
