package com.obrevia.app.ui;

import android.widget.ProgressBar;

import com.obrevia.app.R;

/**
 * Posted to the UI thread on every runner pass outside the ping-completion step.
 */
public final class ProgressTicker implements Runnable {

    public final SpeedTestActivity activity;

    public ProgressTicker(SpeedTestActivity activity) {
        this.activity = activity;
    }

    /** Advances the progress bar by one step, starting over when it is full. */
    @Override
    public final void run() {
        ProgressBar bar = activity.findViewById(R.id.testProgress);
        bar.setProgress((bar.getProgress() + 1) % (bar.getMax() + 1));
    }
}
