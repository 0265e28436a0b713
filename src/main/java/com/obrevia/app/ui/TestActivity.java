package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

/**
 * Activity whose only behaviour is its onCreate; nothing tells what it shows, so it shows nothing.
 */
public class TestActivity extends LocalizedActivity {

    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
