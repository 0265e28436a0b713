package com.obrevia.app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Runs the splash maintenance step for one SplashActivity. Its listeners reach the activity
 * through this runner.
 */
public final class SplashMaintenanceRunner implements Runnable {

    public final SplashActivity activity;

    public SplashMaintenanceRunner(SplashActivity activity) {
        this.activity = activity;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();

    /**
     * Holds the dialog it acts on, passed in at creation, so one listener serves exactly one
     * dialog.
     */
    public static final class SplashDialogOkListener implements View.OnClickListener {

        public final SplashMaintenanceRunner runner;
        public final Dialog dialog;

        public SplashDialogOkListener(SplashMaintenanceRunner runner, Dialog dialog) {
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
     * Like the OK listener, it is bound to one dialog instance given at construction.
     */
    public static final class SplashDialogCancelListener implements View.OnClickListener {

        public final SplashMaintenanceRunner runner;
        public final Dialog dialog;

        public SplashDialogCancelListener(SplashMaintenanceRunner runner, Dialog dialog) {
            this.runner = runner;
            this.dialog = dialog;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }
}
