/*
 * Runnable with two jobs, chosen by kind. Kind 0 treats target as an ExtendTimeDialog and
 * refreshes its remaining-time label from timeLimitController.remainingTime(). When nothing is
 * left, it stops the dialog's timer and closes it. CountdownTask and ExtendTimeDialog.show() post
 * this kind. Any other kind treats target as a SubscriptionListener: it stops its activity's
 * subscription loading and shows an error alert.
 */
package app.ui.actions;

import android.widget.TextView;

import com.obrevia.app.App;
import com.obrevia.app.R;
import app.ipinfo.AppUtils;
import com.obrevia.app.ui.AlertDialogHelper;
import com.obrevia.app.ui.SubscriptionListener;
import com.obrevia.app.ui.SubscriptionListener.SubscriptionListenerAdapter;

import java.util.Timer;

public final class TimeRemainingTask implements Runnable {
    public final int kind;
    public final Object target;

    public TimeRemainingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ExtendTimeDialog dialog = (ExtendTimeDialog) target;
                // A missing controller ends this tick without touching the dialog or its timer.
                if (((App) dialog.activity.getApplication()).timeLimitController == null) return;
                try {
                    // Any exception in this block is caught and dropped, so a failing tick skips
                    // only that one update.
                    long remaining = ((App) dialog.activity.getApplication())
                            .timeLimitController.remainingTime();
                    // No time left (remainingTime stops at 0) means the limit ran out. The
                    // repeating timer is cancelled and nulled so no further ticks are scheduled,
                    // then the dialog closes.
                    if (remaining <= 0L) {
                        Timer timer = dialog.timer;
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        dialog.timer = null;
                        dialog.dialog.dismiss();
                    }
                    // The label is still set after dismissal, showing the formatted value of
                    // remaining.
                    String duration = AppUtils.formatDuration(remaining);
                    ((TextView) dialog.dialog.findViewById(R.id.tvRemainedTime)).setText(duration);
                } catch (Exception e) {
                }
                break;
            }
            default: {
                SubscriptionListener listener = (SubscriptionListener) target;
                listener.activity.subscriptionManager.stopLoading();
                // The alert's button is handled by a SubscriptionListenerAdapter wrapping this
                // same listener.
                new AlertDialogHelper(listener.activity, false)
                        .show(R.drawable.error_icon,
                                "Error",
                                "Couldn't connect to the google play, please try again later",
                                "OK",
                                new SubscriptionListenerAdapter(listener)
                        );
                break;
            }
        }
    }
}
