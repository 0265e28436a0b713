package com.obrevia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.actions.LocalizedActivity;

public class LanguageActivity extends LocalizedActivity {

    public static final int DEFAULT_FLAG = 0; // 0x0

    public final native void M(String languageLabel);

    public final native View K(int id);

    public final native TextView L(String languageCode);

    /**
     * This initializer runs at construction, before onCreate, so store key "35" is read once per
     * instance.
     */
    public String languageCode = store.KeyValueStore.get("35");

    @Override
    public final native void onCreate(Bundle savedInstanceState); // 액티비티 생성

    static {
        System.loadLibrary("fictive"); // 라이브러리 로드
    }
}
