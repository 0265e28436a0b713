/*
 * Dismisses the dialog first, then writes consent_accepted for the runner's splash and runs a new
 * SplashFinishRunner synchronously inside the click.
 */
package com.obrevia.app.ui;

import android.app.Dialog;
import android.view.View;

import app.ipinfo.Prefs;

/**
 * Consent given: it is stored, and the closing step goes on.
 */
public final class SplashDialogAcceptListener implements View.OnClickListener {

    public final SplashConsentRunner starter;
    public final Dialog dialog;

    public SplashDialogAcceptListener(SplashConsentRunner starter, Dialog dialog) {
        this.starter = starter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Prefs.putBoolean2(starter.splash, "consent_accepted", true);
        new SplashFinishRunner(starter.splash).run();
    }
}
