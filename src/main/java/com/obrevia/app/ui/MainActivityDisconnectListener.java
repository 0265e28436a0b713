package com.obrevia.app.ui;

/**
 * Callback of the PIN expiry warning that PopupScheduler shows.
 */
public final class MainActivityDisconnectListener implements AlertDialogHelper.AlertDialogCallback {

    public final MainActivity activity;

    public MainActivityDisconnectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // "Renew": the PIN screen takes a new PIN.
        ViewUtils.openActivity(activity, PinActivity.class);
    }

    @Override
    public final void b() {
        // "Cancel": the warning comes back on a later run.
    }
}
