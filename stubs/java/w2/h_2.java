/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import java.util.ArrayList;

/** Hears the product details of a query (empty when it failed). */
public interface h_2 {
    void a(ArrayList productDetailsList);
}
