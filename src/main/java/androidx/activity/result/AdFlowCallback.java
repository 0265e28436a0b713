package androidx.activity.result;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The program's callback for one step of a flow, most often around an ad. onContinue() goes on
 * after the ad (closed or none shown), onLoaded() reports a load, onLoadFailed() a failed load,
 * onShown() a shown ad. As a full-screen content callback it takes the ad's shown and dismissed events. Each does nothing
 * unless a subclass gives it work.
 */
public abstract class AdFlowCallback extends FullScreenContentCallback {
    /**
     * These are empty rather than abstract, so a subclass overrides only the steps it uses. An
     * event it does not override is dropped.
     */
    public void onContinue() {
    }

    public void onLoaded() {
    }

    public void onLoadFailed() {
    }

    public void onShown() {
    }
}
