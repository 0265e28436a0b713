package com.obrevia.app.ui;

/**
 * Alert dialog callback bound to MainActivity. Both callbacks are native.
 */
public final class MainActivityConnectionListener implements AlertDialogHelper.AlertDialogCallback {
    static {
        System.loadLibrary("fictive");
    }

    public final MainActivity activity;

    public MainActivityConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void a();

    @Override
    public final native void b();
}
