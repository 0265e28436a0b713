package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * A test's own Play Store billing service: installed only by a test, it offers one subscription
 * product and reports the purchases the test gives it.
 */
final class FakePlayStore extends Binder implements IInAppBillingService {
    /**
     * One subscription product with two base plans; the screen shows them in this order, yearly
     * second at $9.99.
     */
    static final String PRODUCT = "{\"productId\":\"premium\",\"type\":\"subs\",\"name\":\"Premium\","
            + "\"title\":\"Premium (VPN)\",\"subscriptionOfferDetails\":["
            + "{\"basePlanId\":\"monthly\",\"offerIdToken\":\"tok-m\",\"pricingPhases\":{\"pricingPhaseList\":[{\"formattedPrice\":\"$1.99\"}]}},"
            + "{\"basePlanId\":\"yearly\",\"offerIdToken\":\"tok-y\",\"pricingPhases\":{\"pricingPhaseList\":[{\"formattedPrice\":\"$9.99\"}]}}]}";

    /**
     * purchases is what getPurchases reports; acknowledged collects tokens in call order.
     */
    final ArrayList<String> purchases = new ArrayList<>();
    final ArrayList<String> acknowledged = new ArrayList<>();
    String boughtProduct;

    /**
     * The state goes into purchaseState as given; token and time are fixed, so every purchase has
     * "token-1".
     */
    static String purchase(int state, boolean acknowledged) {
        return "{\"productId\":\"premium\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged
                + ",\"purchaseToken\":\"token-1\",\"purchaseTime\":1700000000000}";
    }

    /** Makes the service the billing client binds to. */
    FakePlayStore install(Application app) {
        // Both registrations are needed: the resolve entry lets the client find the service, the
        // bind entry hands it this binder.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", info.serviceInfo.name), this);
        return this;
    }

    @Override
    public Bundle getProductDetails(String packageName, String type, ArrayList<String> productIds) {
        Bundle answer = new Bundle();
        ArrayList<String> details = new ArrayList<>();
        // Only "premium" is known; any other id gets an empty list.
        if (productIds.contains("premium")) {
            details.add(PRODUCT);
        }
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getPurchases(String packageName, String type) {
        Bundle answer = new Bundle();
        // A copy, so purchases added later don't change a list already handed out.
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
        return answer;
    }

    @Override
    public Bundle getBuyIntent(String packageName, String productId, String type, Bundle extraParams) {
        boughtProduct = productId;
        Bundle answer = new Bundle();
        // An empty intent: the test never completes the purchase screen and sends the update
        // itself.
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(
                org.robolectric.RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public int acknowledgePurchase(String packageName, String purchaseToken) {
        acknowledged.add(purchaseToken);
        // 0 reports success for every token.
        return 0;
    }
}
