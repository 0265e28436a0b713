package com.obrevia.app.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs splash start-up for one activity: every 100 ms it checks whether the splash is ready, then
 * runs the closing step. Its delayed follow-up holds this runner to reach that activity.
 */
public final class SplashInitRunner implements Runnable {

    public final SplashActivity activity;

    public SplashInitRunner(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isReady()) {
            new SplashFinishRunner(activity).run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashInitDelayRunner(this), 100L);
        }
    }

    /**
     * Lets the follow-up step be posted on its own after a delay.
     */
    public static final class SplashInitDelayRunner implements Runnable {

        public final SplashInitRunner runner;

        public SplashInitDelayRunner(SplashInitRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void run() {
            runner.run();
        }
    }
}
