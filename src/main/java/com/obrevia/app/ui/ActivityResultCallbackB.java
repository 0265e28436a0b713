/*
 * Extends AdFlowCallback for one MainActivity; onContinue and onShown are native methods from the
 * fictive library, which the static block loads.
 */
package com.obrevia.app.ui;

public final class ActivityResultCallbackB extends androidx.activity.result.AdFlowCallback {
    public final MainActivity activity;

    static {
        System.loadLibrary("fictive");
    }

    public ActivityResultCallbackB(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final native void onContinue();

    @Override
    public final native void onShown();
}
