package com.obrevia.app.ui;

import android.view.View;

/**
 * Click listener bound to one FeedbackActivity; onClick is implemented natively.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity; // 액티비티

    public FeedbackClickListener(FeedbackActivity activity) {
        super();

        this.activity = activity; // 액티비티
    }

    @Override
    public final native void onClick(View v); // 클릭 리스너

    static {
        System.loadLibrary("fictive");
    }
}
