/*
 * Builds the consent alert with AlertDialogHelper.build rather than show, so its two buttons get
 * the splash's own accept and decline listeners. Each listener receives this runner, through which
 * it reaches the splash, and the dialog to dismiss. The dialog is not cancellable and is not shown
 * if the splash is already finishing.
 */
package com.obrevia.app.ui;

import android.app.Dialog;

import com.obrevia.app.R;

/**
 * Asks for the user's consent before the main screen opens: accepting goes on, declining
 * closes the splash.
 */
public final class SplashConsentRunner implements Runnable {

    public final SplashActivity splash;

    public SplashConsentRunner(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        Dialog dialog = AlertDialogHelper.build(splash, false, R.drawable.important_icon,
                splash.getString(R.string.consent_title), splash.getString(R.string.consent_message),
                splash.getString(R.string.decline), splash.getString(R.string.accept));
        dialog.findViewById(R.id.alertPositive).setOnClickListener(new SplashDialogAcceptListener(this, dialog));
        dialog.findViewById(R.id.alertNegative).setOnClickListener(new SplashDialogDeclineListener(this, dialog));
        if (!splash.isFinishing()) {
            dialog.show();
        }
    }
}
