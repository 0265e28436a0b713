package app.billing;

import app.vpn.InitFlags;

/** Once the billing service is bound, restores the purchases; if it can't be, the start stops waiting for them. */
public final class ConnectListener implements BillingHelper.ConnectionListener {
    public final BillingHelper.PurchaseListener listener;

    public ConnectListener(BillingHelper.PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnected() {
        BillingHelper.restoreAndAcknowledge(this.listener);
    }

    @Override
    public final void onConnectionFailed() {
        // Cleared so the start stops waiting for purchases that cannot arrive. The restore is not
        // retried here.
        InitFlags.isLoaded = false;
    }
}
