package com.obrevia.app.ui;

import app.billing.BillingHelper;

/**
 * Billing connection listener bound to one SubscriptionActivity. Both callbacks and the nested
 * dialog adapter are native methods.
 */
public final class SubscriptionListener implements BillingHelper.ConnectionListener {
    static {
        // The library must be loaded before any native method here is called, or the call throws
        // UnsatisfiedLinkError.
        System.loadLibrary("fictive");
    }

    public final SubscriptionActivity activity;

    public SubscriptionListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void a();

    @Override
    public final native void b();

    public static final class SubscriptionListenerAdapter implements AlertDialogHelper.AlertDialogCallback {
        static {
            System.loadLibrary("fictive");
        }

        public final SubscriptionListener listener;

        public SubscriptionListenerAdapter(SubscriptionListener listener) {
            this.listener = listener;
        }

        @Override
        public final native void a();

        @Override
        public final native void b();
    }
}
