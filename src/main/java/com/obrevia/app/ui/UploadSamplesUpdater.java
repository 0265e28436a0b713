package com.obrevia.app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * SpeedTestRunner posts this to the UI thread with its upload sample list. run is native.
 */
public final class UploadSamplesUpdater implements Runnable {

    public final List uploadSamples;

    public UploadSamplesUpdater(ArrayList samples) {
        // Keeps the caller's list itself, so samples the runner appends later are seen.
        this.uploadSamples = samples;
    }

    static {
        System.loadLibrary("fictive");
    }
    @Override
    public final native void run();
}
