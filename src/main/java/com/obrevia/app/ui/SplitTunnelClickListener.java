package com.obrevia.app.ui;

import android.view.View;

/**
 * Click listener bound to one SplitTunnelActivity. Its handler is native.
 */
public final class SplitTunnelClickListener implements View.OnClickListener {

    public final SplitTunnelActivity activity;

    public SplitTunnelClickListener(SplitTunnelActivity activity) {
        this.activity = activity;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onClick(View v);
}
