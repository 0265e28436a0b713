package com.obrevia.app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener holding the starter and the dialog it was built with. Declining closes the splash.
 */
public final class SplashDialogDeclineListener implements View.OnClickListener {

    public final SplashConsentRunner starter;
    public final Dialog dialog;

    public SplashDialogDeclineListener(SplashConsentRunner starter, Dialog dialog) {
        this.starter = starter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        starter.splash.finish();
    }
}
