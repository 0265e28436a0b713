/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Asks the service for the details of the query's products and hands them to the listener. */
public final class e0_2 implements Callable<Object> {
    private final c_2 client;
    private final k_2 params;
    private final h_2 listener;

    public e0_2(c_2 client, k_2 params, h_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ArrayList<String> ids = new ArrayList<>();
        String type = "subs";
        for (Object product : params.a) {
            ids.add(((k_2.b_2) product).a);
            type = ((k_2.b_2) product).b;
        }
        ArrayList<g_2> details = new ArrayList<>();
        Bundle answer = client.s.getProductDetails(client.r.getPackageName(), type, ids);
        ArrayList<String> list = answer == null ? null : answer.getStringArrayList("DETAILS_LIST");
        if (m6.i_2.a(answer, "BillingClient") == 0 && list != null) {
            for (String json : list) {
                try {
                    details.add(new g_2(json));
                } catch (Exception e) {
                    m6.i_2.f("BillingClient", "Got a JSON exception trying to decode ProductDetails.");
                }
            }
        }
        listener.a(details);
        return null;
    }
}
