/*
 * When the ad flow continues, starts the repair by calling RepairActivity.runRepair directly, on
 * whichever thread delivers onContinue.
 */
package app.ui.actions;

import androidx.activity.result.AdFlowCallback;

import com.obrevia.app.ui.RepairActivity;

public final class RepairBackCallback extends AdFlowCallback {
    public final RepairActivity activity;

    public RepairBackCallback(RepairActivity repairActivity) {
        super();
        this.activity = repairActivity;
    }

    @Override
    public final void onContinue() {
        this.activity.runRepair();
    }
}
