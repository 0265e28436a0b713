/*
 * When the dialog is dismissed, stops and clears the countdown Timer held by ExtendTimeDialog.
 */
package app.ui.actions;

import android.content.DialogInterface;

import java.util.Timer;

/*Cancel the dialog's countdown timer once the dialog is dismissed.*/
public final class TimerDismissListener implements DialogInterface.OnDismissListener {
    public final ExtendTimeDialog holder;

    public TimerDismissListener(ExtendTimeDialog extendTimeDialog) {
        this.holder = extendTimeDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Timer timer = this.holder.timer;
        if (timer != null) {
            timer.cancel();
            this.holder.timer.purge();
        }
        // Clearing the field means a later dismissal skips the cancel. A cancelled Timer cannot be
        // scheduled again anyway.
        this.holder.timer = null;
    }
}
