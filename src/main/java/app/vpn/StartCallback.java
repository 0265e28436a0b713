package app.vpn;

import app.billing.BillingHelper;
import app.billing.ConnectListener;

import w2.c_2;

// Called when billing setup finishes
public final class StartCallback implements BillingHelper.ConnectionListener {
    @Override
    public final void onConnected() {
        // After billing connects, restore purchases or bind the billing service first
        EmptyStartListener listener = new EmptyStartListener();
        c_2 client = BillingHelper.billingClient;
        // A null client counts as not bound.
        boolean isReady = client != null ? client.p() : false;

        if (isReady) {
            BillingHelper.restoreAndAcknowledge(listener);
            return;
        }

        // Client not ready → bind to billing service
        BillingHelper.bindBillingService(new ConnectListener(listener));
    }

    @Override
    public final void onConnectionFailed() {
        // If billing setup fails, reset loaded flag
        InitFlags.isLoaded = false;
    }

    // Listener that adds no behaviour of its own
    public static final class EmptyStartListener implements BillingHelper.PurchaseListener {}
}
