package com.obrevia.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

import java.util.ArrayList;

/**
 * Feedback screen; onCreate and onActivityResult are native and bind after the static library
 * load.
 */
public class FeedbackActivity extends LocalizedActivity {
    public static final int DEFAULT_FLAG = 0x0;

    public Uri attachmentUri;

    static {
        System.loadLibrary("fictive");
    }

    public FeedbackActivity() {
        super();

        new ArrayList<>();
    }

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);
}
