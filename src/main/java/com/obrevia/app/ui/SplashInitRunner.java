package com.obrevia.app.ui;

/**
 * Runs splash start-up for one activity. Its delayed follow-up holds this runner to reach that
 * activity.
 */
public final class SplashInitRunner implements Runnable {

    public final SplashActivity activity;

    public SplashInitRunner(SplashActivity activity) {
        this.activity = activity;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();

    /**
     * Lets the follow-up step be posted on its own after a delay.
     */
    public static final class SplashInitDelayRunner implements Runnable {

        public final SplashInitRunner runner;

        public SplashInitDelayRunner(SplashInitRunner runner) {
            this.runner = runner;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void run();
    }
}
