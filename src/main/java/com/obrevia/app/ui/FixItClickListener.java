package com.obrevia.app.ui;

import android.view.View;

import com.obrevia.app.ads.AdsControlActivity;

import app.ui.actions.RepairBackCallback;

/**
 * Click handler for the repair screen's "Fix it" button.
 */
public final class FixItClickListener implements View.OnClickListener {
    public final RepairActivity activity;

    /** "Fix it": runs the repair again, after an interstitial when one is loaded. */
    @Override
    public final void onClick(View view) {
        // The repair runs at once only when no interstitial is shown. Otherwise it is left to
        // RepairBackCallback.
        if (!AdsControlActivity.showInterstitial(activity, "repair_inter", new RepairBackCallback(activity))) {
            activity.runRepair();
        }
    }

    public FixItClickListener(RepairActivity repairActivity) {
        this.activity = repairActivity;
    }
}
