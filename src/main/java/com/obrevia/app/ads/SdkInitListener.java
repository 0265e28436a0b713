/*
 * Passes MoPub SDK initialization completion to native code loaded when the class loads.
 */
package com.obrevia.app.ads;

import com.mopub.common.SdkInitializationListener;

public final class SdkInitListener implements SdkInitializationListener {

    static {
        System.loadLibrary("erased");
    }

    @Override
    public final native void onInitializationFinished();
}
