/*
 * Posts a SummarySetupTask for its activity through runOnUiThread, so run may be called from any
 * thread, including the ad-close callback.
 */
package com.obrevia.app.ui;

import app.ui.actions.SummarySetupTask;

/**
 * Builds its SummaryActivity's screen on the UI thread.
 */
public final class SummaryLoader implements Runnable {

    public final SummaryActivity activity;

    public SummaryLoader(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new SummarySetupTask(this.activity));
    }
}
