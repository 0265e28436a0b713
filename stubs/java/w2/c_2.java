/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client: state b (0 disconnected, 1 connecting, 2 connected, 3 closed), the bound
 * service s, and what the service supports (u subscriptions, w extra params, x api 9, y offer
 * tokens, z api 15, A multi-item, B product details).
 */
public final class c_2 {
    public int b;
    public final String f = "5.1.0";
    public final Handler p = new Handler(Looper.getMainLooper());
    public final d0_2 q;
    public final Context r;
    public IInAppBillingService s;
    public w_2 t;
    public boolean u;
    public boolean w;
    public boolean x;
    public boolean y;
    public boolean z;
    public boolean A;
    public boolean B;
    public final boolean C;
    public boolean D;
    public ExecutorService E;

    public c_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.C = enablePendingPurchases;
        this.r = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.q = new d0_2(this.r, listener);
    }

    /** isReady */
    public boolean p() {
        return b == 2 && s != null && t != null;
    }

    /** acknowledgePurchase */
    public void o(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!p()) {
            listener.onAcknowledgePurchaseResponse(x_2.j);
            return;
        }
        // This stub sends any purchase token to the service. The library first answers an empty
        // token with an error result and does not send it.
        x(() -> {
            int code = s.acknowledgePurchase(r.getPackageName(), params.getPurchaseToken());
            listener.onAcknowledgePurchaseResponse(x_2.result(code, ""));
            return null;
        }, 30000L, () -> listener.onAcknowledgePurchaseResponse(x_2.k), q());
    }

    /** Runs the call on the client's worker thread; the timeout runs when it has not ended in time. */
    public Future x(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (E == null) {
            E = Executors.newSingleThreadExecutor();
        }
        Future future = E.submit(callable);
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    public Handler q() {
        return Looper.myLooper() == null ? p : new Handler(Looper.myLooper());
    }

    /** The result for a call that could not be sent. */
    public BillingResult s() {
        return b == 0 || b == 3 ? x_2.j : x_2.a;
    }
}
