package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

/**
 * Guide screen whose only behavior, onCreate, is a native method.
 */
public class HotspotGuideActivity extends LocalizedActivity {

    public static final int NO_VALUE = 0x0; // 상수

    @Override
    public final native void onCreate(Bundle savedInstanceState); // 생성

    static {
        System.loadLibrary("fictive"); // 라이브러리 로드
    }

}
