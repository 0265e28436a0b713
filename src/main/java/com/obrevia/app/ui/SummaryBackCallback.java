package com.obrevia.app.ui;

/**
 * After the summary ad: builds the screen with the SummaryLoader it was built with.
 */
public final class SummaryBackCallback extends androidx.activity.result.AdFlowCallback {

    public final SummaryLoader loader;

    public SummaryBackCallback(SummaryLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onContinue() {
        this.loader.run();
    }
}
