/*
 * Carries the AfterAdRunnable to the fullscreen ad's close-button listener as a DialogHolderBase.
 */
package com.obrevia.app.ui;

public final class FullscreenAdDismissTask extends MainDialogHolder.DialogHolderBase {
    public final Runnable onDismiss;

    public FullscreenAdDismissTask(ConnectClickListener.AfterAdRunnable onDismiss) {
        this.onDismiss = onDismiss;
    }
}
