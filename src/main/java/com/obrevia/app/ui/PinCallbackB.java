package com.obrevia.app.ui;

/**
 * Alert dialog callback bound to one PinActivity. It stands for Retry: a checks the PIN again; b (Close)
 * does nothing more.
 */
public final class PinCallbackB implements AlertDialogHelper.AlertDialogCallback {
    public final PinActivity activity;


    public PinCallbackB(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override
    public final void a() {
        activity.confirmPin();
    }

    @Override
    public final void b() {
    }
}
