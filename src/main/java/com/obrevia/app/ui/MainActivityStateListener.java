/*
 * Progress-dialog callback bound to a MainActivity; a() is native, from the library loaded when
 * the class initialises.
 */
package com.obrevia.app.ui;

public final class MainActivityStateListener implements ProgressDialogHelper.ProgressCallback {
    static {
        System.loadLibrary("fictive");
    }

    public final MainActivity activity;

    public MainActivityStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void a();
}
