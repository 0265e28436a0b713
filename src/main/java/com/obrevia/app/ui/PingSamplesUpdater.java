package com.obrevia.app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted to the UI thread by SpeedTestRunner with the ping sample list.
 */
public final class PingSamplesUpdater implements Runnable {

    public final List pingSamples;

    public PingSamplesUpdater(ArrayList samples) {
        // Stores the caller's list itself, so later appends are visible here.
        this.pingSamples = samples;
    }

    static {
        System.loadLibrary("fictive");
    }
    @Override
    public final native void run();
}
