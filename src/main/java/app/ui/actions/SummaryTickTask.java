/*
 * Timer task that, each time it fires, posts LoadingCountdownRunnable(1, this) to the summary
 * activity's UI thread, so the view work leaves the Timer thread.
 */
package app.ui.actions;

import com.obrevia.app.ui.SummaryActivity;

import java.util.TimerTask;

public final class SummaryTickTask extends TimerTask {

    public final SummaryActivity activity;

    public SummaryTickTask(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new LoadingCountdownRunnable(1, this));
    }
}
