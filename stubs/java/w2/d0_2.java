/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

/** The purchase-update broadcast: a the context, b its receiver. */
public final class d0_2 {
    public final Object a;
    public final Object b;

    public d0_2(Context context, PurchasesUpdatedListener listener) {
        this.a = context;
        this.b = new c0_2(this, listener);
    }

    /** Unregisters the receiver. */
    public void b() {
        c0_2 receiver = (c0_2) b;
        if (receiver.b) {
            ((Context) a).unregisterReceiver(receiver);
            receiver.b = false;
        }
    }
}
