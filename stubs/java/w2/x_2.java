/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import com.android.billingclient.api.BillingResult;

/** The client's fixed results. */
public final class x_2 {
    public static final BillingResult a = result(6, "An internal error occurred.");
    public static final BillingResult c = result(3, "Billing service unavailable on device.");
    public static final BillingResult d = result(5, "Client is already in the process of connecting to the billing service.");
    public static final BillingResult e = result(5, "Invalid product type.");
    public static final BillingResult f = result(-2, "Client does not support extra params.");
    public static final BillingResult i = result(0, "");
    public static final BillingResult j = result(-1, "Service connection is disconnected.");
    public static final BillingResult k = result(-3, "Timeout communicating with service.");
    public static final BillingResult l = result(-2, "Client does not support subscriptions.");
    public static final BillingResult m = result(-2, "Client does not support multi-item purchases.");
    public static final BillingResult n = result(-2, "Client does not support offer id token.");
    public static final BillingResult o = result(-2, "Client does not support ProductDetails.");

    public static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
