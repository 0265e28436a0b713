package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

/**
 * Live-chat screen from another version; nothing tells what its onCreate shows, so it shows
 * nothing. Nothing opens it.
 */
public class LivechatActivity extends LocalizedActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
