package com.obrevia.app.ui;

import android.os.Bundle;
import android.widget.ListView;

import app.ui.actions.LocalizedActivity;

/**
 * Screen with a list view. Every lifecycle method comes from the native library loaded in the
 * static block.
 */
public class MoreAppsActivity extends LocalizedActivity {
    public ListView listView;

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onDestroy();

    @Override
    public final native void onBackPressed();

    @Override
    public final native void onCreate(Bundle bundle);

    @Override
    public final native void onPause();

    @Override
    public final native void onResume();
}
