package com.obrevia.app.ui;

import app.ui.actions.SpeedChartHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted to the UI thread by SpeedTestRunner with the ping sample list.
 */
public final class PingSamplesUpdater implements Runnable {

    public final SpeedTestActivity activity;
    public final List pingSamples;

    public PingSamplesUpdater(SpeedTestActivity activity, ArrayList samples) {
        this.activity = activity;
        // Stores the caller's list itself, so later appends are visible here.
        this.pingSamples = samples;
    }

    /** Adds the samples not yet charted to data set 0 of the speed chart, then moves and rescales it. */
    @Override
    public final void run() {
        SpeedChartHolder.addSamples(activity.speedChart, 0, pingSamples);
    }
}
