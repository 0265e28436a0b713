package com.obrevia.app.ui;

import android.view.View;

/**
 * Click listener bound to one TermsActivity. onClick is native.
 */
public final class TermsClickListener implements View.OnClickListener {

    public final TermsActivity activity;

    public TermsClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onClick(View v);
}
