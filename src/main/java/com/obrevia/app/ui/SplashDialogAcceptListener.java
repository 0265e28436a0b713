package com.obrevia.app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener holding the starter and the dialog it was built with. onClick is native.
 */
public final class SplashDialogAcceptListener implements View.OnClickListener {

    public final SplashDelayedStarter starter;
    public final Dialog dialog;

    public SplashDialogAcceptListener(SplashDelayedStarter starter, Dialog dialog) {
        this.starter = starter;
        this.dialog = dialog;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onClick(View v);
}
