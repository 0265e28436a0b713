/*
 * On confirm, cancels and dismisses the holder's dialog, then runs the onDismiss callback of the
 * FullscreenAdDismissTask given at construction.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.FullscreenAdDismissTask;
import com.obrevia.app.ui.MainDialogHolder;

public final class DialogConfirmListener implements View.OnClickListener {

    public final MainDialogHolder dialog;

    public final MainDialogHolder.DialogHolderBase action;

    public DialogConfirmListener(MainDialogHolder dialog, FullscreenAdDismissTask action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.cancel();
        dialog.dialog.dismiss();
        // The field has the base holder type, but the constructor only accepts a
        // FullscreenAdDismissTask, so this cast holds.
        FullscreenAdDismissTask task = (FullscreenAdDismissTask) action;
        task.onDismiss.run();
    }
}
