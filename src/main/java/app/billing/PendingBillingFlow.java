package app.billing;

import com.obrevia.app.ui.SubscriptionActivity;

import w2.g_2;

/** Connects to the billing service first, then starts the purchase of the chosen offer. */
public final class PendingBillingFlow implements BillingHelper.ConnectionListener {
    public final SubscriptionActivity activity;
    public final g_2 product;
    public final g_2.d_2 offer;

    public PendingBillingFlow(SubscriptionActivity activity, g_2 product, g_2.d_2 offer) {
        this.activity = activity;
        this.product = product;
        this.offer = offer;
    }

    /**
     * A failed bind starts no purchase and tells no one, so the screen stays as it was.
     */
    @Override
    public final void onConnectionFailed() {
    }

    @Override
    public final void onConnected() {
        // This runs only after the bind succeeds.
        BillingHelper.launchBillingFlow(this.activity, this.product, this.offer);
    }
}
