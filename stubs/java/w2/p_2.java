/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import com.android.billingclient.api.PurchasesResponseListener;

/** A purchases query that timed out: the listener hears the timeout and no purchases. */
public final class p_2 implements Runnable {
    private final PurchasesResponseListener listener;

    public p_2(int kind, PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(x_2.k, m6.b_2.r);
    }
}
