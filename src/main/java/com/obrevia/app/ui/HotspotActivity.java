package com.obrevia.app.ui;

import android.content.Context;
import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

public class HotspotActivity extends LocalizedActivity {
    public static final int NO_VALUE = 0x0; // 상수

    public final native void K();
    public final native void L();

    /**
     * Static, so callable without an activity instance; takes only a Context and returns a String.
     */
    public static native String M(Context context);

    @Override
    public final native void onCreate(Bundle savedInstanceState); // 생성

    static {
        System.loadLibrary("fictive"); // 라이브러리 로드
    }
}
