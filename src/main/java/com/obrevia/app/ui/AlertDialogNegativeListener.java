package com.obrevia.app.ui;

import android.view.View;

/**
 * Holds the helper and callback given at construction for use by its native onClick.
 */
public final class AlertDialogNegativeListener implements View.OnClickListener {

    public final AlertDialogHelper helper;

    public final AlertDialogHelper.AlertDialogCallback callback;

    public AlertDialogNegativeListener(AlertDialogHelper helper, AlertDialogHelper.AlertDialogCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    static {
        System.loadLibrary("fictive");
    }
    @Override
    public final native void onClick(View v);
}
