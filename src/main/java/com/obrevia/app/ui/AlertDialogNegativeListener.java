package com.obrevia.app.ui;

import android.view.View;

/**
 * Holds the helper and callback given at construction for use by its onClick, which closes the dialog
 * and then calls the callback's b (a null callback is skipped).
 */
public final class AlertDialogNegativeListener implements View.OnClickListener {

    public final AlertDialogHelper helper;

    public final AlertDialogHelper.AlertDialogCallback callback;

    public AlertDialogNegativeListener(AlertDialogHelper helper, AlertDialogHelper.AlertDialogCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        helper.dialog.dismiss();
        if (callback != null) {
            callback.b();
        }
    }
}
