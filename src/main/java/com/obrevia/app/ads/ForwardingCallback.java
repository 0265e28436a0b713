package com.obrevia.app.ads;

/**
 * Holds another c_2 in delegate and takes only the ad's dismissal (a() of the delegate) and
 * showing (d()).
 */
public final class ForwardingCallback extends androidx.activity.result.c_2 {
    public final androidx.activity.result.c_2 delegate;

    public ForwardingCallback(androidx.activity.result.c_2 delegate) {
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
