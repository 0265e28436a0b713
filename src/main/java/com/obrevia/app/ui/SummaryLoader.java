package com.obrevia.app.ui;

/**
 * Runnable tied to one SummaryActivity. run is native.
 */
public final class SummaryLoader implements Runnable {

    public final SummaryActivity activity;

    public SummaryLoader(SummaryActivity activity) {
        this.activity = activity;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();
}
