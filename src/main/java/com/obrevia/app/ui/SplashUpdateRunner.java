package com.obrevia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obrevia.app.R;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;

/**
 * Shows the update prompt. The critical flag comes from updateCritical being exactly "1".
 */
public final class SplashUpdateRunner implements Runnable {

    public final Activity activity;
    public final boolean critical;
    public final boolean dismissible;

    public SplashUpdateRunner(SplashActivity activity, boolean critical) {
        this.activity = activity;
        // This constructor always sets dismissible to true; only critical varies between
        // instances.
        this.dismissible = true;
        this.critical = critical;
    }

    /**
     * Shows the new version's name and notes with Store, Later, Skip and Close; a critical update
     * offers neither Later nor Skip.
     */
    @Override
    public final void run() {
        Dialog dialog = new Dialog(activity, ViewUtils.themeStyle(activity));
        dialog.setContentView(R.layout.layout_update_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvUpdateVersion)).setText(
                activity.getString(R.string.update_available, SettingsStore.get("updateVersionName")));
        ((TextView) dialog.findViewById(R.id.tvUpdateAbout)).setText(SettingsStore.get("updateAbout"));
        dialog.findViewById(R.id.btnUpdateStore).setOnClickListener(new UpdateStoreListener(this));
        dialog.findViewById(R.id.btnUpdateLater).setOnClickListener(new UpdateLaterListener(this));
        dialog.findViewById(R.id.btnUpdateSkip).setOnClickListener(new UpdateSkipListener(this));
        dialog.findViewById(R.id.btnUpdateClose).setOnClickListener(new UpdateDialogOkListener(this, dialog));
        if (critical) {
            dialog.findViewById(R.id.btnUpdateLater).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnUpdateSkip).setVisibility(View.GONE);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Holds the dialog passed in at creation, so it acts on exactly that one dialog.
     */
    public static final class UpdateDialogOkListener implements View.OnClickListener {

        public final SplashUpdateRunner runner;
        public final Dialog dialog;

        public UpdateDialogOkListener(SplashUpdateRunner runner, Dialog dialog) {
            this.runner = runner;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Holds only the runner and reaches the activity and both flags through it. Later lets the
     * launch go on.
     */
    public static final class UpdateLaterListener implements View.OnClickListener {

        public final SplashUpdateRunner runner;

        public UpdateLaterListener(SplashUpdateRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void onClick(View v) {
            ((SplashActivity) runner.activity).launchScheduled = true;
        }
    }

    /**
     * Like the later listener, it reads the activity and flags through the runner. Skip lets the
     * launch go on without updating.
     */
    public static final class UpdateSkipListener implements View.OnClickListener {

        public final SplashUpdateRunner runner;

        public UpdateSkipListener(SplashUpdateRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void onClick(View v) {
            ((SplashActivity) runner.activity).launchScheduled = true;
        }
    }

    /**
     * Opens the first update mirror, or else the app's store page. Holds only the runner, so the
     * activity it works with is the one given to SplashUpdateRunner.
     */
    public static final class UpdateStoreListener implements View.OnClickListener {

        public final SplashUpdateRunner runner;

        public UpdateStoreListener(SplashUpdateRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void onClick(View v) {
            String mirror = SettingsStore.get("updateMirror1").equals("") ? SettingsStore.get("updateMirror2")
                    : SettingsStore.get("updateMirror1");
            AppUtils.openUrl(runner.activity, mirror.equals("")
                    ? "market://details?id=" + runner.activity.getPackageName() : mirror);
        }
    }
}
