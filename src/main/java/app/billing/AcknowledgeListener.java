/*
 * Acknowledgement callback passed by BillingHelper.restoreAndAcknowledge for each purchase it
 * acknowledges; it receives the BillingResult and takes no action on it.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The acknowledgement result is not used
    }
}
