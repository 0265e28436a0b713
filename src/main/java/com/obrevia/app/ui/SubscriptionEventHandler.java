package com.obrevia.app.ui;

import app.ipinfo.AppUtils;

/**
 * Alert dialog callback bound to a SubscriptionActivity: after a purchase either button restarts
 * the app, so the start finds the subscription.
 */
public final class SubscriptionEventHandler implements AlertDialogHelper.AlertDialogCallback {
    public final SubscriptionActivity activity;

    public SubscriptionEventHandler(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        AppUtils.restartApp(this.activity);
    }

    @Override
    public final void b() {
        AppUtils.restartApp(this.activity);
    }
}
