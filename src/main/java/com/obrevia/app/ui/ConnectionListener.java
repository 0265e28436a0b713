/*
 * Alert dialog callback for one MainActivity whose a and b are both native, from the fictive
 * library loaded at class initialization.
 */
package com.obrevia.app.ui;

public final class ConnectionListener implements AlertDialogHelper.AlertDialogCallback {
    public final MainActivity activity;

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void a();

    @Override
    public final native void b();

    public ConnectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
