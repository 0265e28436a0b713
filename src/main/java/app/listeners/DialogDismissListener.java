package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog. Kind 1 ("check later" on the maintenance notice) also closes its activity,
 * since the app cannot go on.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Activity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is closed first, so it is not left attached to a finishing activity. Other
        // kinds only close the dialog.
        dialog.dismiss();
        if (kind == 1) {
            activity.finish();
        }
    }
}
