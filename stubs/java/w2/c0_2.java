/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/** Receives the Play Store's purchase updates and hands them to the listener a. */
public final class c0_2 extends BroadcastReceiver {
    public final PurchasesUpdatedListener a;
    public boolean b;
    public final d0_2 c;

    c0_2(d0_2 owner, PurchasesUpdatedListener listener) {
        this.c = owner;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        a.onPurchasesUpdated(x_2.result(m6.i_2.a(extras, "BillingBroadcastManager"), m6.i_2.d(extras, "BillingBroadcastManager")), purchases(extras));
    }

    /** The purchases of a service bundle; null when it holds none. */
    static List<Purchase> purchases(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
            } catch (Exception e) {
                m6.i_2.f("BillingClient", "Got an exception trying to decode the purchase!");
            }
        }
        return purchases;
    }
}
