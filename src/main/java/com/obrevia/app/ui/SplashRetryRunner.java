/*
 * Shows the start-up failure dialog and acts on its two buttons. The positive button dismisses it
 * and runs a fresh SplashLoadRunner on a new thread. The negative button dismisses it and finishes
 * the activity. Both listeners reach the activity through the runner they hold.
 */
package com.obrevia.app.ui;

import android.app.Dialog;
import android.view.View;

import com.obrevia.app.R;

public final class SplashRetryRunner implements Runnable {

    public final SplashActivity activity;

    public SplashRetryRunner(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The startup load failed: a dialog offers to retry it or to close the app.
     */
    @Override
    public final void run() {
        // The close and retry labels are passed in that order. The positive button's listener
        // retries, and the negative one closes.
        Dialog dialog = AlertDialogHelper.build(activity, false, R.drawable.error_icon,
                activity.getString(R.string.startup_failed_title), activity.getString(R.string.startup_failed),
                activity.getString(R.string.close), activity.getString(R.string.retry));
        dialog.findViewById(R.id.alertPositive).setOnClickListener(new SplashDialogOkListener(this, dialog));
        dialog.findViewById(R.id.alertNegative).setOnClickListener(new SplashDialogCancelListener(this, dialog));
        // Skipped when the activity is finishing, so no dialog opens on a closing activity.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static final class SplashDialogOkListener implements View.OnClickListener {

        public final SplashRetryRunner runner;
        public final Dialog dialog;

        public SplashDialogOkListener(SplashRetryRunner runner, Dialog dialog) {
            this.runner = runner;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            dialog.dismiss();
            // If the retry fails as well, a new retry dialog is posted, so retries can repeat.
            new Thread(new SplashLoadRunner(runner.activity)).start();
        }
    }

    public static final class SplashDialogCancelListener implements View.OnClickListener {

        public final SplashRetryRunner runner;
        public final Dialog dialog;

        public SplashDialogCancelListener(SplashRetryRunner runner, Dialog dialog) {
            this.runner = runner;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            dialog.dismiss();
            // Finishing the splash activity ends start-up.
            runner.activity.finish();
        }
    }
}
