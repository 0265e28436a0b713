package com.obrevia.app.ui;

import app.ipinfo.AppUtils;

/**
 * Alert dialog callback bound to one PinActivity. It stands for Restart: a restarts the app so that the new
 * plan applies; b does nothing more.
 */
public final class PinCallbackA implements AlertDialogHelper.AlertDialogCallback {
    public final PinActivity activity;


    public PinCallbackA(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override
    public final void a() {
        AppUtils.restartApp(activity);
    }

    @Override
    public final void b() {
    }
}
