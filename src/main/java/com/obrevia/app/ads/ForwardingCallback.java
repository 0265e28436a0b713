package com.obrevia.app.ads;

/**
 * Holds another c_2 in delegate and overrides only l() and o().
 */
public final class ForwardingCallback extends androidx.activity.result.c_2 {
    public final androidx.activity.result.c_2 delegate;

    static {
        System.loadLibrary("fictive");
    }

    public ForwardingCallback(androidx.activity.result.c_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final native void l();

    @Override
    public final native void o();
}
