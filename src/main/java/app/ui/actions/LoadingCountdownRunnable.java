/*
 * Runs one of two jobs chosen by kind. Kind 0 finishes a LoadingActivity. Any other kind treats
 * the target as a SummaryTickTask and shows how long remains before the app's time limit expires.
 * Once that time has run out, it cancels the task and finishes its activity.
 */
package app.ui.actions;

import android.widget.TextView;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ui.LoadingActivity;

import app.ipinfo.AppUtils;

/*Runnable that either closes the loading screen or updates the remaining-time countdown, selected by kind.*/
public final class LoadingCountdownRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LoadingCountdownRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LoadingActivity loadingActivity = (LoadingActivity) target;
                loadingActivity.finish();
                return;
            default:
                SummaryTickTask summaryTickTask = (SummaryTickTask) target;
                // Remaining time is expiryTime minus the current time, so an expiry 5000 ms ahead
                // gives 5000. With no timeLimitController the value is 0, and the screen closes on
                // this tick.
                long remaining = ((App) summaryTickTask.activity.getApplication()).timeLimitController != null ? ((App) summaryTickTask.activity.getApplication()).timeLimitController.expiryTime - System.currentTimeMillis() : 0L;
                String remainingText = AppUtils.formatDuration(remaining);
                ((TextView) summaryTickTask.activity.findViewById(R.id.tvRemainingTime)).setText(remainingText);
                if (remaining <= 0) {
                    summaryTickTask.cancel();
                    summaryTickTask.activity.finish();
                    return;
                }
                return;
        }
    }
}
