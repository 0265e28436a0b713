package com.obrevia.app.ui;

import android.view.View;

/**
 * Click listener bound to one TermsActivity's accept button.
 */
public final class TermsClickListener implements View.OnClickListener {

    public final TermsActivity activity;

    public TermsClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    /** Accepting closes the terms. */
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
