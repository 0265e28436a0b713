package com.obrevia.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevia.app.R;

import app.listeners.ActionClickListener;
import app.ui.actions.ClosingClickListener;

import app.ui.actions.LocalizedActivity;

/**
 * Feedback screen: a description, an optional e-mail and an image attachment, sent by e-mail.
 */
public class FeedbackActivity extends LocalizedActivity {
    public static final int DEFAULT_FLAG = 0x0;

    public Uri attachmentUri;

    public FeedbackActivity() {
        super();
    }

    /** Send stays off until the description has text (FeedbackTextWatcher). */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.btnClose).setOnClickListener(new ClosingClickListener(0, this));
        findViewById(R.id.btnAttach).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.btnSend).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.btnSend).setEnabled(false);
        ((EditText) findViewById(R.id.etDescription)).addTextChangedListener(new FeedbackTextWatcher(this));
    }

    /** Keeps the picked image as the attachment and shows its address. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            attachmentUri = data.getData();
            ((TextView) findViewById(R.id.tvAttachment)).setText(attachmentUri.toString());
        }
    }
}
