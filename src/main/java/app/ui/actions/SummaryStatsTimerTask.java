/*
 * Timer task that, each time it fires, posts a new SummaryStatsUpdater to the summary activity's
 * UI thread. TimerTask runs on the Timer's background thread, where views must not be touched.
 */
package app.ui.actions;

import com.obrevia.app.ui.SummaryActivity;

import java.util.TimerTask;

public final class SummaryStatsTimerTask extends TimerTask {

    public final SummaryActivity activity;

    public SummaryStatsTimerTask(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SummaryStatsUpdater updater = new SummaryStatsUpdater(this);
        this.activity.runOnUiThread(updater);
    }
}
