package com.obrevia.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher tied to one FeedbackActivity; all three callbacks are native, so the library must
 * load before the first edit.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity; // 액티비티

    public FeedbackTextWatcher(FeedbackActivity activity) {
        super();

        this.activity = activity; // 액티비티
    }

    @Override
    public final native void afterTextChanged(Editable s); // 텍스트가 변경된 후

    @Override
    public final native void beforeTextChanged(CharSequence s, int start, int count, int after); // 텍스트가 변경되기 전

    @Override
    public final native void onTextChanged(CharSequence s, int start, int before, int count); // 텍스트가 변경됨

    static {
        System.loadLibrary("fictive");
    }
}
