package com.obrevia.app.ui;

/**
 * Holds one LoadingActivity: once its ad closes, the loading screen closes.
 */
public final class LoadingCallback extends androidx.activity.result.c_2 {
    public final LoadingActivity activity;

    public LoadingCallback(LoadingActivity activity) {
        super();

        this.activity = activity;
    }
    
    @Override
    public final void a() {
        this.activity.close();
    }
}
