/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import com.android.billingclient.api.BillingResult;

/** Tells the purchase listener that a purchase flow could not start. */
public final class r_2 implements Runnable {
    private final c_2 client;
    private final BillingResult result;

    public r_2(int kind, c_2 client, BillingResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        ((c0_2) client.q.b).a.onPurchasesUpdated(result, null);
    }
}
