package com.obrevia.app.ui;

import app.ui.actions.SpeedChartHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * SpeedTestRunner posts this to the UI thread with its upload sample list.
 */
public final class UploadSamplesUpdater implements Runnable {

    public final SpeedTestActivity activity;
    public final List uploadSamples;

    public UploadSamplesUpdater(SpeedTestActivity activity, ArrayList samples) {
        this.activity = activity;
        // Keeps the caller's list itself, so samples the runner appends later are seen.
        this.uploadSamples = samples;
    }

    /** Adds the samples not yet charted to data set 2 of the speed chart, then moves and rescales it. */
    @Override
    public final void run() {
        SpeedChartHolder.addSamples(activity.speedChart, 2, uploadSamples);
    }
}
