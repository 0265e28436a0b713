/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Asks the service for the buy intent of a product, with the flow's extra parameters. */
public final class n_2 implements Callable<Bundle> {
    private final c_2 client;
    private final String productId;
    private final String type;
    private final Bundle extraParams;

    public n_2(c_2 client, int apiVersion, String productId, String type, e_2 params, Bundle extraParams) {
        this.client = client;
        this.productId = productId;
        this.type = type;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        // apiVersion and params are ignored here. The library sends the api version with the
        // request.
        return client.s.getBuyIntent(client.r.getPackageName(), productId, type, extraParams);
    }
}
