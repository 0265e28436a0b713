/*
 * Progress callback for one MainActivity; a is native, from the fictive library the static block
 * loads.
 */
package com.obrevia.app.ui;

public final class DialogListener implements ProgressDialogHelper.ProgressCallback {
    public final MainActivity activity;

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void a();

    public DialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
