package androidx.activity.result;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The program's callback for one step of a flow, most often around an ad. a() goes on
 * after the ad (closed or none shown), b() reports a load, c() a failed load, d() a shown ad. As a
 * full-screen content callback it takes the ad's shown and dismissed events. Each does nothing
 * unless a subclass gives it work.
 */
public abstract class AdFlowCallback extends FullScreenContentCallback {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
