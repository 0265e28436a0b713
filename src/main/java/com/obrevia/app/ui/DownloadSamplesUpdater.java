package com.obrevia.app.ui;

import app.ui.actions.SpeedChartHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted to the UI thread by SpeedTestRunner with the download sample list.
 */
public final class DownloadSamplesUpdater implements Runnable {

    public final SpeedTestActivity activity;
    public final List downloadSamples;

    public DownloadSamplesUpdater(SpeedTestActivity activity, ArrayList samples) {
        this.activity = activity;
        // Stores the caller's list itself, so samples appended by the runner show up.
        this.downloadSamples = samples;
    }

    /** Adds the samples not yet charted to data set 1 of the speed chart, then moves and rescales it. */
    @Override
    public final void run() {
        SpeedChartHolder.addSamples(activity.speedChart, 1, downloadSamples);
    }
}
