package com.obrevia.app.ui;

import android.app.Dialog;
import android.view.View;

import com.obrevia.app.R;

import app.ipinfo.Prefs;

/**
 * The closing splash step for one activity: until the privacy policy is accepted it shows the
 * policy's accept layout; while consent is due it asks for it; then it opens MainActivity. Its
 * listeners reach the activity through this runner.
 */
public final class SplashFinishRunner implements Runnable {

    public final SplashActivity activity;

    public SplashFinishRunner(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (!Prefs.getBoolean2(activity, "privacy_accepted")) {
            activity.findViewById(R.id.privacyAcceptLayout).setVisibility(View.VISIBLE);
            return;
        }
        if (activity.showConsent && !Prefs.getBoolean2(activity, "consent_accepted")) {
            new SplashConsentRunner(activity).run();
            return;
        }
        SplashActivity.splashVisible = false;
        ViewUtils.openActivity(activity, MainActivity.class);
        activity.finish();
    }

    /**
     * Holds only the runner and carries no dialog, unlike the dialog listener below.
     */
    public static final class SplashFinishClickListener implements View.OnClickListener {

        public final SplashFinishRunner runner;

        public SplashFinishClickListener(SplashFinishRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void onClick(View v) {
            runner.run();
        }
    }

    /**
     * Holds the dialog passed in at creation, so each dialog needs its own listener.
     */
    public static final class SplashFinishDialogListener implements View.OnClickListener {

        public final SplashFinishRunner runner;
        public final Dialog dialog;

        public SplashFinishDialogListener(SplashFinishRunner runner, Dialog dialog) {
            this.runner = runner;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            dialog.dismiss();
            runner.run();
        }
    }
}
