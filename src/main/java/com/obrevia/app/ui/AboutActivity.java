package com.obrevia.app.ui;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.actions.LocalizedActivity;

public class AboutActivity extends LocalizedActivity {
    public static final int DEFAULT_FLAG = 0; // 0x0

    public final native ConstraintLayout K(String str, String str2, boolean z);

    @Override
    public final native void onCreate(Bundle bundle);

    static {
        // The native methods bind only after this load; failure throws UnsatisfiedLinkError.
        System.loadLibrary("fictive");
    }
}
