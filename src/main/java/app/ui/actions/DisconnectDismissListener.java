/*
 * On the confirm button, slides the disconnect dialog down off the screen and, when the animation
 * ends, runs DismissAndDisconnectTask with kind 3 on this listener. The controller's dialog must
 * already be built.
 */
package app.ui.actions;

import android.view.View;

public final class DisconnectDismissListener implements View.OnClickListener {
    public final DisconnectDialogController controller;

    public DisconnectDismissListener(DisconnectDialogController disconnectDialogController) {
        this.controller = disconnectDialogController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.dialog.getWindow().getDecorView().animate().y(this.controller.activity.getResources().getDisplayMetrics().heightPixels).withEndAction(new com.github.monkeywie.proxyee.server.DismissAndDisconnectTask(3, this)).start();
    }
}
