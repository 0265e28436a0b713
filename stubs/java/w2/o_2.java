/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Asks the service for the buy intent of a product, without extra parameters. */
public final class o_2 implements Callable<Bundle> {
    private final c_2 client;
    private final String productId;
    private final String type;

    public o_2(c_2 client, String productId, String type) {
        this.client = client;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.s.getBuyIntent(client.r.getPackageName(), productId, type, new Bundle());
    }
}
