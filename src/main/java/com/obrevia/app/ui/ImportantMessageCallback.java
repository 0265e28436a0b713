package com.obrevia.app.ui;

import app.ipinfo.Prefs;

/**
 * Callback of the important-message dialog that PopupScheduler shows.
 */
public final class ImportantMessageCallback implements AlertDialogHelper.AlertDialogCallback {

    /**
     * Used only as the Context that Prefs stores the flag in.
     */
    public final MainActivity activity;

    public ImportantMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a() writes the flag, so closing never hides the message for good.
     */
    @Override
    public final void a() {
        // "I understand": the important message is not shown again.
        Prefs.putBoolean2(activity, "understood", true);
    }

    @Override
    public final void b() {
        // "Close": it comes back on a later run.
    }
}
