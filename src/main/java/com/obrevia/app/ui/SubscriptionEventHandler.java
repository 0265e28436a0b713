package com.obrevia.app.ui;

/**
 * Alert dialog callback bound to a SubscriptionActivity. Both callbacks are native.
 */
public final class SubscriptionEventHandler implements AlertDialogHelper.AlertDialogCallback {
    static {
        System.loadLibrary("fictive");
    }

    public final SubscriptionActivity activity;

    public SubscriptionEventHandler(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void a();

    @Override
    public final native void b();
}
