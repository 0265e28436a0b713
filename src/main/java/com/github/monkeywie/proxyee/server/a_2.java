package com.github.monkeywie.proxyee.server;

import app.ui.actions.DisconnectDismissListener;

/**
 * The program's own merged end-of-animation step (not the proxy library's). Kind 3: the
 * disconnect dialog has slid down after "Disconnect"; it is closed and the VPN disconnects.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        DisconnectDismissListener listener = (DisconnectDismissListener) target;
        listener.controller.dialog.dismiss();
        listener.controller.disconnectAndFinish();
    }
}
