package com.obrevia.app.ui;

/**
 * Holds the SummaryLoader it was built with. Its override is native.
 */
public final class SummaryBackCallback extends androidx.activity.result.c_2 {

    public final SummaryLoader loader;

    public SummaryBackCallback(SummaryLoader loader) {
        this.loader = loader;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void a();
}
