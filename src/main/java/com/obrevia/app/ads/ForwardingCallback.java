package com.obrevia.app.ads;

/**
 * Holds another AdFlowCallback in delegate and takes only the ad's dismissal (onContinue() of the
 * delegate) and showing (onShown()).
 */
public final class ForwardingCallback extends androidx.activity.result.AdFlowCallback {
    public final androidx.activity.result.AdFlowCallback delegate;

    public ForwardingCallback(androidx.activity.result.AdFlowCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.delegate.onContinue();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.delegate.onShown();
    }
}
