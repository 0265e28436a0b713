/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.vending.billing.IInAppBillingService;

/** The connection to the billing service; p hears the setup result, f is set once it is ended. */
public final class w_2 implements ServiceConnection {
    public final Object b = new Object();
    public BillingClientStateListener p;
    public boolean f;
    private final c_2 client;

    public w_2(c_2 client, BillingClientStateListener listener) {
        this.client = client;
        this.p = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (!(binder instanceof IInAppBillingService)) {
            client.b = 0;
            answer(x_2.c);
            return;
        }
        client.s = (IInAppBillingService) binder;
        client.b = 2;
        client.u = client.w = client.x = client.y = client.z = client.A = client.B = true;
        answer(x_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.s = null;
        client.b = 0;
        synchronized (b) {
            if (p != null) {
                p.onBillingServiceDisconnected();
            }
        }
    }

    private void answer(com.android.billingclient.api.BillingResult result) {
        client.p.post(() -> {
            synchronized (b) {
                if (p != null && !f) {
                    p.onBillingSetupFinished(result);
                }
            }
        });
    }
}
