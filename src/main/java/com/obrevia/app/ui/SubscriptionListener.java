package com.obrevia.app.ui;

import java.util.ArrayList;
import java.util.Arrays;

import com.obrevia.app.R;

import app.billing.BillingHelper;
import app.billing.ProductDetailsHandler;
import app.ui.actions.TimeRemainingTask;

/**
 * Billing connection listener bound to one SubscriptionActivity: once connected it asks for the
 * subscription options, and a failed connection shows the error dialog.
 */
public final class SubscriptionListener implements BillingHelper.ConnectionListener {
    public final SubscriptionActivity activity;

    public SubscriptionListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionFailed() {
        this.activity.runOnUiThread(new TimeRemainingTask(1, this));
    }

    @Override
    public final void onConnected() {
        String[] productIds = this.activity.getResources().getStringArray(R.array.subscription_products);
        BillingHelper.querySkuDetails(Arrays.asList(productIds), new ProductDetailsHandler(new ArrayList<>(), new app.ui.actions.SubscriptionDetailsCallback(this.activity)));
    }

    /** The error dialog's answer: either button closes the screen. */
    public static final class SubscriptionListenerAdapter implements AlertDialogHelper.AlertDialogCallback {
        public final SubscriptionListener listener;

        public SubscriptionListenerAdapter(SubscriptionListener listener) {
            this.listener = listener;
        }

        @Override
        public final void a() {
            this.listener.activity.finish();
        }

        @Override
        public final void b() {
            this.listener.activity.finish();
        }
    }
}
