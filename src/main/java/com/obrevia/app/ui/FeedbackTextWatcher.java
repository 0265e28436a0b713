package com.obrevia.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.obrevia.app.R;

/**
 * Text watcher tied to one FeedbackActivity's description.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity; // 액티비티

    public FeedbackTextWatcher(FeedbackActivity activity) {
        super();

        this.activity = activity; // 액티비티
    }

    /** Send is enabled only while the description holds more than blanks. */
    @Override
    public final void afterTextChanged(Editable s) { // 텍스트가 변경된 후
        activity.findViewById(R.id.btnSend).setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { // 텍스트가 변경되기 전
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { // 텍스트가 변경됨
    }
}
