package com.obrevia.app.listeners;

import android.view.View;

import app.ipinfo.AppUtils;
import app.ipinfo.Prefs;
import app.ui.actions.BottomPopupDialog;

/**
 * The channel popup's button: marks the channel as opened (its prefs key), opens its link and
 * closes the popup.
 */
public final class PopupActionListener implements View.OnClickListener {
    public final BottomPopupDialog popup;
    public final String url;
    public final String clickedKey;
    public final int kind;

    public PopupActionListener(BottomPopupDialog popup, String url, String clickedKey, int kind) {
        this.popup = popup;
        this.url = url;
        this.clickedKey = clickedKey;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The opened flag is stored first, before the popup closes and the link opens.
        Prefs.putBoolean2(popup.activity, clickedKey, true);
        popup.dialog.dismiss();
        AppUtils.openUrl(popup.activity, url);
    }
}
