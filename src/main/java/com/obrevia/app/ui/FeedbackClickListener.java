package com.obrevia.app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click listener bound to one FeedbackActivity: picks an image to attach.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity; // 액티비티

    public FeedbackClickListener(FeedbackActivity activity) {
        super();

        this.activity = activity; // 액티비티
    }

    /** Opens the image picker; FeedbackActivity.onActivityResult takes the answer. */
    @Override
    public final void onClick(View v) { // 클릭 리스너
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 1);
    }
}
