package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/** Acknowledges a new purchase; once the service takes it, the purchase screen's completion step runs. */
public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;

    public PurchaseAcknowledgeListener(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The listener is read when the answer arrives, not when the request went out, so
        // whichever listener is set then is the one that runs.
        BillingHelper.CompletionListener listener = BillingHelper.setupListener;
        // 0 is the billing library's OK code. Any other code, or no listener, leaves the
        // completion step unrun.
        if (billingResult.getResponseCode() == 0 && listener != null) {
            listener.onComplete();
        }
    }
}
