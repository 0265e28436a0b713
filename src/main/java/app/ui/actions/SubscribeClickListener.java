/*
 * Starts a purchase for the plan currently chosen on SubscriptionActivity. The choice is read from
 * the activity's billingClient and purchaseListener fields, which SubscriptionSelectListener
 * fills.
 */
package app.ui.actions;

import android.view.View;

import app.billing.BillingHelper;
import app.billing.PendingBillingFlow;
import w2.c_2;
import w2.g_2;
import com.obrevia.app.ui.SubscriptionActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public SubscribeClickListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionActivity subscriptionActivity = this.activity;
        g_2 product = subscriptionActivity.billingClient;
        g_2.d_2 offer = subscriptionActivity.purchaseListener;
        // If no plan has been chosen yet, the click is ignored.
        if (product == null || offer == null) {
            return;
        }
        c_2 vpnBinder = BillingHelper.billingClient;
        boolean ready = false;
        if (vpnBinder != null) {
            // ready stays false when BillingHelper.billingClient is null; otherwise it takes the
            // value that p() returns. Only a true value launches the billing flow at once; a false
            // value hands the same activity, product and offer to a PendingBillingFlow.
            ready = vpnBinder.p();
        }
        if (ready) {
            BillingHelper.launchBillingFlow(subscriptionActivity, product, offer);
        } else {
            // Not connected yet: connect first, then launch the purchase
            BillingHelper.bindBillingService(new PendingBillingFlow(subscriptionActivity, product, offer));
        }
    }
}
