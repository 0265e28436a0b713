/*
 * Updates the connection timer text on the UI thread, each time MainActivity.RefreshTask posts it,
 * from the App's VpnManager.
 */
package com.obrevia.app.ui;

import android.widget.TextView;

import com.obrevia.app.App;
import com.obrevia.app.R;

import app.ipinfo.AppUtils;
import app.ipinfo.Clock;
import app.vpn.VpnManager;

public final class RefreshRunnable implements Runnable {
    public final MainActivity.RefreshTask task;


    public RefreshRunnable(MainActivity.RefreshTask refreshTask) {
        this.task = refreshTask;
    }

    @Override
    public final void run() {
        // While the time limit is on, the time left; otherwise the time connected so far.
        MainActivity activity = task.activity;
        VpnManager vpn = App.instance.timeLimitController;
        // Skips the update when there is no VpnManager or the activity is finishing, so no stale
        // view is written.
        if (vpn == null || activity.isFinishing()) {
            return;
        }
        long shown = vpn.active ? vpn.remainingTime() : Clock.now() - vpn.connectStart;
        ((TextView) activity.findViewById(R.id.tvConnectionTime)).setText(AppUtils.formatDuration(shown));
    }
}
