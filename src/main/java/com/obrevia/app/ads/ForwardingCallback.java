package com.obrevia.app.ads;

/**
 * Holds another AdFlowCallback in delegate and takes only the ad's dismissal (a() of the delegate) and
 * showing (d()).
 */
public final class ForwardingCallback extends androidx.activity.result.AdFlowCallback {
    public final androidx.activity.result.AdFlowCallback delegate;

    public ForwardingCallback(androidx.activity.result.AdFlowCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.delegate.a();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.delegate.d();
    }
}
