package app.ui.actions;

import android.view.View;

import app.billing.BillingHelper;
import app.billing.PendingBillingFlow;
import app.store.SubscriptionProduct;
import app.store.VpnBinder;
import com.obrevia.app.ui.SubscriptionActivity;

/**
 * Starts a purchase for the product and offer selected on the activity.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public SubscribeClickListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionActivity subscriptionActivity = this.activity;
        SubscriptionProduct product = subscriptionActivity.billingClient;
        SubscriptionProduct.Offer offer = subscriptionActivity.purchaseListener;
        // Both fields are set only by SubscriptionSelectListener, so a click before any option is
        // chosen is ignored.
        if (product == null || offer == null) {
            return;
        }
        VpnBinder vpnBinder = BillingHelper.billingClient;
        boolean ready = false;
        // A null binder counts as not ready, which sends the purchase down the connect-first path.
        if (vpnBinder != null) {
            ready = vpnBinder.isReady();
        }
        if (ready) {
            BillingHelper.launchBillingFlow(subscriptionActivity, product, offer);
        } else {
            // Not connected yet: connect first, then launch the purchase
            BillingHelper.bindBillingService(new PendingBillingFlow(subscriptionActivity, product, offer));
        }
    }
}
