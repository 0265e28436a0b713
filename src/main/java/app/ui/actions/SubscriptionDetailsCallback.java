/*
 * Implements BillingHelper.DetailsCallback for a SubscriptionActivity, which it keeps in a field.
 * It declares no methods of its own.
 */
package app.ui.actions;

import app.billing.BillingHelper;
import com.obrevia.app.ui.SubscriptionActivity;

public final class SubscriptionDetailsCallback implements BillingHelper.DetailsCallback {
    public final SubscriptionActivity activity;

    public SubscriptionDetailsCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }
}
