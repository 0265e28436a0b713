package com.obrevia.app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted to the UI thread by SpeedTestRunner with the download sample list.
 */
public final class DownloadSamplesUpdater implements Runnable {

    public final List downloadSamples;

    public DownloadSamplesUpdater(ArrayList samples) {
        // Stores the caller's list itself, so samples appended by the runner show up.
        this.downloadSamples = samples;
    }

    static {
        System.loadLibrary("fictive");
    }
    @Override
    public final native void run();
}
