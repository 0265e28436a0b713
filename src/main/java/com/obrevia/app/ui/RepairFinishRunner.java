/*
 * Closes the repair check. It reads every result row and counts the check as failed if any row
 * shows the failed or not-secure text. It then sets the overall status and shows the Fix it button
 * only on failure. The nested runner posts it to the main looper one second later.
 */
package com.obrevia.app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrevia.app.R;

import app.ui.actions.CheckStatusUpdater;

public final class RepairFinishRunner implements Runnable {

    public final RepairActivity activity;

    public RepairFinishRunner(RepairActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the overall result: checked when no row failed, else failed with the
     * "Fix it" button.
     */
    @Override
    public final void run() {
        boolean failed = false;
        for (Object value : activity.rowValues.values()) {
            // The cast means rowValues must hold only TextViews.
            String text = ((TextView) value).getText().toString();
            failed |= text.equals(activity.getString(R.string.failed)) || text.equals(activity.getString(R.string.not_secure));
        }
        // 2 and 3 are the same passed and failed codes the row checks in RepairTestRunner give to
        // showStatusIcon.
        new CheckStatusUpdater(activity, failed ? 3 : 2).run();
        activity.findViewById(R.id.btnFixit).setVisibility(failed ? View.VISIBLE : View.INVISIBLE);
    }

    public static final class RepairFinishDelayRunner implements Runnable {

        public final RepairFinishRunner runner;

        public RepairFinishDelayRunner(RepairFinishRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void run() {
            // The delay of 1000 ms is above the largest row delay of 800 ms that
            // RepairResultUpdater passes to showDelayed.
            new Handler(Looper.getMainLooper()).postDelayed(runner, 1000);
        }
    }
}
