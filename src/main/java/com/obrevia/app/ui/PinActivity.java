package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;
import app.ui.actions.ProgressDialog;

public class PinActivity extends LocalizedActivity {

    public static final int NONE;

    public ProgressDialog pinHelper;
    /**
     * pinStage starts at 1 for every new instance. Only native methods of this class read or
     * change it.
     */
    public int pinStage = 1;

    static {
        NONE = 0;
        System.loadLibrary("fictive");
    }

    public static native String M();

    @Override
    public final native void onCreate(Bundle bundle);

    public final native void K();

    public final native void L();

    public final native void N();
}
