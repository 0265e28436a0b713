/*
 * Applies the theme before super.onCreate, shows activity_terms and binds the accept button to
 * TermsClickListener. Back only finishes the screen, and onDestroy adds nothing to the default.
 */
package com.obrevia.app.ui;

import android.os.Bundle;

import com.obrevia.app.R;

import app.ui.actions.LocalizedActivity;

/**
 * Terms screen: the terms text and an accept button (TermsClickListener).
 */
public class TermsActivity extends LocalizedActivity {

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        findViewById(R.id.btnAccept).setOnClickListener(new TermsClickListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
