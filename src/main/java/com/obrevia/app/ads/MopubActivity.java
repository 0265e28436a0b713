package com.obrevia.app.ads;

import android.app.Activity;
import android.os.Bundle;

public class MopubActivity extends Activity {

    public static final int UNSET = 0x0;

    static {
        // The native onCreate needs this library loaded before the activity runs.
        System.loadLibrary("erased");
    }

    @Override
    public final native void onCreate(Bundle bundle);
}
