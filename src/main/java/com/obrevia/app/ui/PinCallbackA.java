package com.obrevia.app.ui;

/**
 * Alert dialog callback bound to one PinActivity. Both methods come from native code.
 */
public final class PinCallbackA implements AlertDialogHelper.AlertDialogCallback {
    public final PinActivity activity;

    static {
        System.loadLibrary("fictive");
    }

    public PinCallbackA(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override
    public final native void a();

    @Override
    public final native void b();
}
