/*
 * Extends AdFlowCallback for one MainActivity; its one override, onContinue, is native, from the
 * fictive library loaded at class initialization.
 */
package com.obrevia.app.ui;

public final class ActivityResultCallbackE extends androidx.activity.result.AdFlowCallback {
    public final MainActivity activity;

    static {
        System.loadLibrary("fictive");
    }

    public ActivityResultCallbackE(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final native void onContinue();
}
