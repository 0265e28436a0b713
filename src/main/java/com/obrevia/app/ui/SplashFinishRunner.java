package com.obrevia.app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * The closing splash step for one activity. Its listeners reach the activity through this runner.
 */
public final class SplashFinishRunner implements Runnable {

    public final SplashActivity activity;

    public SplashFinishRunner(SplashActivity activity) {
        this.activity = activity;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();

    /**
     * Holds only the runner and carries no dialog, unlike the dialog listener below.
     */
    public static final class SplashFinishClickListener implements View.OnClickListener {

        public final SplashFinishRunner runner;

        public SplashFinishClickListener(SplashFinishRunner runner) {
            this.runner = runner;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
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

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }
}
