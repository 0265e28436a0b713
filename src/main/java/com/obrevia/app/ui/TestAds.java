package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

/**
 * Activity whose only behaviour is its native onCreate.
 */
public class TestAds extends LocalizedActivity {

    static {
        System.loadLibrary("fictive");
    }
    @Override
    public final native void onCreate(Bundle savedInstanceState);
}
