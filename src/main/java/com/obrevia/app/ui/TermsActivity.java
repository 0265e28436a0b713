package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

/**
 * Terms screen. Back, create and destroy handling are all native.
 */
public class TermsActivity extends LocalizedActivity {

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onBackPressed();

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onDestroy();
}
