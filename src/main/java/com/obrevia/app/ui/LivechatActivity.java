package com.obrevia.app.ui;

import android.os.Bundle;

import base.BaseActivity;
import loader.NativeLoader;

/**
 * Activity whose onCreate body is supplied natively; the static block must run before it is
 * called.
 */
public class LivechatActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Binds this class's native method implementations.
        NativeLoader.onInitialize(LivechatActivity.class);
    }

    /**
     * Native override; if binding failed, calling this throws UnsatisfiedLinkError.
     */
    @Override
    public final native void onCreate(Bundle bundle);
}
