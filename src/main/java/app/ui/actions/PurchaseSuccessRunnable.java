/*
 * Shows the purchase-success alert on the SubscriptionActivity held by the SubscribeCallback, with
 * a Restart button handled by SubscriptionEventHandler.
 */
package app.ui.actions;

import com.obrevia.app.R;
import com.obrevia.app.ui.AlertDialogHelper;
import com.obrevia.app.ui.SubscriptionActivity;
import com.obrevia.app.ui.SubscriptionEventHandler;

public final class PurchaseSuccessRunnable implements Runnable {
    public final SubscribeCallback holder;

    public PurchaseSuccessRunnable(SubscribeCallback subscribeCallback) {
        this.holder = subscribeCallback;
    }

    @Override
    public final void run() {
        SubscriptionActivity subscriptionActivity = this.holder.activity;
        // getClass() throws NullPointerException here if the activity is null, before any dialog
        // is built.
        subscriptionActivity.getClass();
        new AlertDialogHelper(subscriptionActivity).show(R.drawable.success_icon, "Successful", "Purchase done\nPlease press restart to apply the pro settings", "Restart", new SubscriptionEventHandler(subscriptionActivity));
    }
}
