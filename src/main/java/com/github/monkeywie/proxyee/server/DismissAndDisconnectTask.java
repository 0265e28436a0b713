package com.github.monkeywie.proxyee.server;

import app.ui.actions.DisconnectDismissListener;

/**
 * The program's merged small task, kept where the compiler put it (kind 3: the disconnect dialog,
 * slid down by "Disconnect", is dismissed and the VPN disconnected).
 */
public final class DismissAndDisconnectTask implements Runnable {
    public final int kind;
    public final Object target;

    public DismissAndDisconnectTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Other kinds do nothing. For kind 3, target must be a DisconnectDismissListener or the
        // cast throws. The dialog is dismissed before disconnecting.
        if (this.kind == 3) {
            DisconnectDismissListener listener = (DisconnectDismissListener) this.target;
            listener.controller.dialog.dismiss();
            listener.controller.disconnectAndFinish();
        }
    }
}
