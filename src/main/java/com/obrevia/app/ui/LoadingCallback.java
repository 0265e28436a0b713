package com.obrevia.app.ui;

/**
 * Holds one LoadingActivity: once its ad closes, the loading screen closes.
 */
public final class LoadingCallback extends androidx.activity.result.AdFlowCallback {
    public final LoadingActivity activity;

    public LoadingCallback(LoadingActivity activity) {
        super();

        this.activity = activity;
    }
    
    @Override
    public final void onContinue() {
        this.activity.close();
    }
}
