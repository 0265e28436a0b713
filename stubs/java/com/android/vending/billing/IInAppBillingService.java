/* Stand-in for the Play Store's in-app billing service (none on this machine). The billing client
 * stand-in binds it like the real one; nothing here provides it, so only a test's own binder can
 * answer, and without one the billing is unavailable. */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public interface IInAppBillingService {
    /** Bundle: RESPONSE_CODE, DETAILS_LIST (product JSON strings). */
    Bundle getProductDetails(String packageName, String type, ArrayList<String> productIds);

    /** Bundle: RESPONSE_CODE, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST. */
    Bundle getPurchases(String packageName, String type);

    /** Bundle: RESPONSE_CODE, DEBUG_MESSAGE, BUY_INTENT. */
    Bundle getBuyIntent(String packageName, String productId, String type, Bundle extraParams);

    int acknowledgePurchase(String packageName, String purchaseToken);
}
