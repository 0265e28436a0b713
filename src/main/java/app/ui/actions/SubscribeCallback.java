/*
 * Runs when a billing purchase completes: it stores the subscribed flag as true, then shows the
 * success alert on the UI thread through PurchaseSuccessRunnable.
 */
package app.ui.actions;

import app.billing.BillingHelper;
import app.ipinfo.Prefs;
import com.obrevia.app.ui.SubscriptionActivity;

public final class SubscribeCallback implements BillingHelper.CompletionListener {
    public final SubscriptionActivity activity;

    public SubscribeCallback(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onComplete() {
        // The flag is saved first, so it persists even if the alert never appears.
        Prefs.putBoolean2(this.activity, "subscribed", true);
        this.activity.runOnUiThread(new PurchaseSuccessRunnable(this));
    }
}
