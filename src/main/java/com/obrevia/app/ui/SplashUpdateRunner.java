package com.obrevia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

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

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();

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

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }

    /**
     * Holds only the runner and reaches the activity and both flags through it.
     */
    public static final class UpdateLaterListener implements View.OnClickListener {

        public final SplashUpdateRunner runner;

        public UpdateLaterListener(SplashUpdateRunner runner) {
            this.runner = runner;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }

    /**
     * Like the later listener, it reads the activity and flags through the runner.
     */
    public static final class UpdateSkipListener implements View.OnClickListener {

        public final SplashUpdateRunner runner;

        public UpdateSkipListener(SplashUpdateRunner runner) {
            this.runner = runner;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }

    /**
     * Holds only the runner, so the activity it works with is the one given to SplashUpdateRunner.
     */
    public static final class UpdateStoreListener implements View.OnClickListener {

        public final SplashUpdateRunner runner;

        public UpdateStoreListener(SplashUpdateRunner runner) {
            this.runner = runner;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }
}
