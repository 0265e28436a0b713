/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Asks the service for the user's purchases of a type and hands them to the listener. */
public final class s_2 implements Callable<Object> {
    private final c_2 client;
    private final String type;
    private final PurchasesResponseListener listener;

    public s_2(c_2 client, String type, PurchasesResponseListener listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Object call() {
        Bundle answer = client.s.getPurchases(client.r.getPackageName(), type);
        int code = m6.i_2.a(answer, "BillingClient");
        List<Purchase> purchases = c0_2.purchases(answer);
        listener.onQueryPurchasesResponse(x_2.result(code, m6.i_2.d(answer, "BillingClient")), purchases != null ? purchases : new ArrayList<>());
        return null;
    }
}
