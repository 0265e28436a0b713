/*
 * Closes a screen or a dialog on click. Key 0 finishes a FeedbackActivity, and any other key
 * dismisses the dialog held by an ExtendTimeDialog; a target of the wrong type makes the cast
 * throw.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.FeedbackActivity;

public final class ClosingClickListener implements View.OnClickListener {
    public final Object target;
    public final int key;

    public ClosingClickListener(int key, Object target) {
        this.key = key;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.key) {
            case 0:
                FeedbackActivity act = (FeedbackActivity) target;
                act.finish();
                return;
            default:
                ExtendTimeDialog dialogHolder = (ExtendTimeDialog) target;
                dialogHolder.dialog.dismiss();
                return;
        }
    }
}
