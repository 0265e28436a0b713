/*
 * Runs a delayed UI step chosen by kind: 0 stops PinActivity's loading indicator through pinHelper
 * and then shows the PIN result, and any other kind makes the activity visible again.
 */
package app.ui.actions;

import android.app.Activity;

import com.obrevia.app.ui.PinActivity;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PinActivity pinActivity = (PinActivity) this.activity;
                pinActivity.pinHelper.stopLoading();
                pinActivity.showResult();
                return;
            default:
                this.activity.setVisible(true);
                return;
        }
    }

    public DelayedActionRunnable(LocalizedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
