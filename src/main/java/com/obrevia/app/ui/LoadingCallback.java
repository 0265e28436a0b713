package com.obrevia.app.ui;

/**
 * Holds one LoadingActivity; the overridden a() is implemented natively.
 */
public final class LoadingCallback extends androidx.activity.result.c_2 {
    public final LoadingActivity activity;

    public LoadingCallback(LoadingActivity activity) {
        super();

        this.activity = activity;
    }
    
    @Override
    public final native void a();

    static {
        System.loadLibrary("fictive");
    }
}
