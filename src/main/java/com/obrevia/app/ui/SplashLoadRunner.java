/*
 * Drives the splash start-up load and what follows it. run asks the app to prepare start-up and
 * passes a SplashLoadedRunner as the completion step. If that call returns false, the retry dialog
 * is posted to the UI thread. When loading completes, the config step runs on the UI thread. It
 * starts a timer that marks the splash ad step done. It then shows an update dialog or a
 * maintenance dialog, or else sets launchScheduled. The nested runners reach the activity through
 * loaded and loader.
 */
package com.obrevia.app.ui;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.ui.actions.ClickActionListener;
import app.ui.actions.OpenUrlClickListener;
import app.ads.helpers.AdConfig;
import app.cache.SettingsStore;
import com.obrevia.app.App;
import com.obrevia.app.R;
import config.AppConfig;
import config.ProfileRegistry;
import app.listeners.DialogDismissListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class SplashLoadRunner implements Runnable {

    public final SplashActivity activity;

    public SplashLoadRunner(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the startup load off the UI thread; when it fails, the failure dialog offers a retry.
     */
    @Override
    public final void run() {
        // Only a false return leads to the retry dialog. On success this method does nothing more
        // itself.
        if (!App.instance.prepareStartup(activity, activity, false, new SplashLoadedRunner(this))) {
            activity.runOnUiThread(new SplashRetryRunner(activity));
        }
    }

    public static final class SplashLoadedRunner implements Runnable {

        public final SplashLoadRunner loader;

        public SplashLoadedRunner(SplashLoadRunner loader) {
            this.loader = loader;
        }

        @Override
        public final void run() {
            // Moved to the UI thread because the config step builds dialogs and touches views.
            loader.activity.runOnUiThread(new SplashConfigRunner(this));
        }

        /**
         * Checks update requirements and maintenance status
         */
        public static final class SplashConfigRunner implements Runnable {

            public final SplashLoadedRunner loaded;

            public SplashConfigRunner(SplashLoadedRunner loaded) {
                this.loaded = loaded;
            }

            @Override
            public final void run() {
                // The timer delay depends on which splash ad applies to this group
                String adKey = "splash_appopen";
                // splash_appopen is tried first, then splash_inter. An ad applies only if it is
                // enabled and its group contains this country code. For example, app-open disabled
                // and interstitial enabled for the country gives splash_inter, and neither gives
                // an empty key.
                if (!AdConfig.isAdEnabled(adKey)
                        || !AdConfig.getAdGroup(adKey).contains(AppConfig.countryCode)) {
                    adKey = "splash_inter";
                    if (!AdConfig.isAdEnabled(adKey)
                            || !AdConfig.getAdGroup(adKey).contains(AppConfig.countryCode)) {
                        adKey = "";
                    }
                }

                // With no applicable ad the timer waits only 10 ms, so adStepDone is set almost at
                // once.
                int delayMs = adKey.isEmpty() ? 10 : AdConfig.getAdTimeout(adKey);
                // The timer is scheduled before the update and maintenance checks, so it fires
                // even when a dialog follows.
                // When it fires, the splash ad step counts as over.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        // Runs on the Timer's own thread, not the UI thread.
                        loaded.loader.activity.adStepDone = true;
                    }
                }, delayMs);

                boolean upToDate = true;
                // Without updateGroups, no update check is made.
                if (SettingsStore.values.containsKey("updateGroups")) {
                    String[] groups = SettingsStore.get("updateGroups").split(";");
                    // Only countries listed in the semicolon-separated updateGroups are checked.
                    // For example, "US;DE" with country DE is checked.
                    if (Arrays.asList(groups).contains(AppConfig.countryCode)) {
                        try {
                            final int versionCode =
                                    loaded.loader.activity.getApplicationContext()
                                            .getPackageManager()
                                            .getPackageInfo(loaded.loader.activity.getPackageName(), 0)
                                            .versionCode;
                            final String forcedVersion = SettingsStore.get("updateForcedCode");
                            // An empty forced code means no forced update. Otherwise an installed
                            // versionCode at or below it needs an update: code 40 with forced 40
                            // updates, and 41 does not. A forced code that is not a number throws,
                            // and the catch below ignores it, so upToDate stays true.
                            if (!forcedVersion.equals("") && versionCode <= Integer.parseInt(forcedVersion)) {
                                upToDate = false;
                            }
                        }
                        catch (PackageManager.NameNotFoundException ex) {
                            ex.printStackTrace();
                        }
                        catch (Exception ignored) {
                        }
                    }
                }

                if (!upToDate) {
                    // Only the exact value "1" makes the update critical.
                    final boolean isCritical = SettingsStore.get("updateCritical").equals("1");
                    loaded.loader.activity.runOnUiThread(new SplashUpdateRunner(loaded.loader.activity, isCritical));
                    // Returning skips the maintenance check and leaves launchScheduled unset. The
                    // update dialog's Later or Skip sets it.
                    return;
                }

                // Check for maintenance if no update required
                boolean maintenanceShown = false;
                // A non-null maintenanceInfo map means maintenance applies. Each missing key
                // becomes empty text in the dialog.
                final HashMap maintenance = ProfileRegistry.maintenanceInfo;
                if (maintenance != null) {
                    App.vpnRunning = true;

                    final String title = maintenance.containsKey("title") ? (String) maintenance.get("title") : "";
                    final String message = maintenance.containsKey("description") ? (String) maintenance.get("description") : "";
                    final String appTitle = maintenance.containsKey("appTitle") ? (String) maintenance.get("appTitle") : "";
                    final String appDescription = maintenance.containsKey("appDescription") ? (String) maintenance.get("appDescription") : "";
                    final String appUrl = maintenance.containsKey("url") ? (String) maintenance.get("url") : "";

                    Dialog dialog = new Dialog(loaded.loader.activity,
                            ViewUtils.themeStyle(loaded.loader.activity));
                    dialog.setContentView(R.layout.layout_maintenance_dialog);
                    // Not cancelable, so only its buttons close it.
                    dialog.setCancelable(false);

                    TextView maintenanceTitle = dialog.findViewById(R.id.tvMaintenance);
                    TextView maintenanceDesc = dialog.findViewById(R.id.tvMaintenanceDesc);
                    TextView adTitle = dialog.findViewById(R.id.tvAdTitle);
                    TextView adDescription = dialog.findViewById(R.id.tvAdDesc);
                    TextView getApp = dialog.findViewById(R.id.tvGetApp);

                    maintenanceTitle.setText(title);
                    maintenanceDesc.setText(message);
                    adTitle.setText(appTitle);
                    getApp.setText(loaded.loader.activity
                            .getString(R.string.get_by_tapping, appTitle));
                    adDescription.setText(appDescription);

                    View installButton = dialog.findViewById(R.id.tvInstallApp);
                    installButton.setOnClickListener(
                            new OpenUrlClickListener(loaded.loader.activity, appUrl));

                    View laterButton = dialog.findViewById(R.id.btnCheckLater);
                    laterButton.setOnClickListener(
                            new DialogDismissListener(
                                    loaded.loader.activity, dialog, 1));

                    View contactButton = dialog.findViewById(R.id.tvContactUs);
                    contactButton.setOnClickListener(
                            new ClickActionListener(loaded.loader.activity, 2));

                    // No dialog is shown on a finishing activity, but the steps below still run.
                    if (!loaded.loader.activity.isFinishing()) {
                        dialog.show();
                    }

                    App.stopTimeLimit();
                    // Set even when the dialog was not shown, so launchScheduled stays false in
                    // that case too.
                    maintenanceShown = true;
                }

                if (!maintenanceShown) {
                    // Reached only with no update needed and no maintenance.
                    loaded.loader.activity.launchScheduled = true;
                }
            }
        }
    }
}
