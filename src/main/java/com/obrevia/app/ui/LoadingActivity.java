package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

/**
 * Back press, resume, pause and create are all native, so lifecycle handling here comes from the
 * loaded library.
 */
public class LoadingActivity extends LocalizedActivity {
    public static final int NO_VALUE = 0x0; // 상수

    @Override
    public final native void onBackPressed(); // 뒤로 가기 버튼 클릭

    @Override
    public final native void onResume(); // 재개됨

    @Override
    public final native void onPause(); // 일시 정지됨

    @Override
    public final native void onCreate(Bundle savedInstanceState); // 액티비티 생성

    public final native void K();

    static {
        System.loadLibrary("fictive"); // 라이브러리 로드
    }
}
