package app.ui.actions;

import androidx.activity.result.c_2;

import com.obrevia.app.ui.RepairActivity;

/**
 * When invoked, runs the repair on RepairActivity.
 */
public final class RepairBackCallback extends c_2 {
    public final RepairActivity activity;

    public RepairBackCallback(RepairActivity repairActivity) {
        super();
        this.activity = repairActivity;
    }

    @Override
    public final void a() {
        this.activity.runRepair();
    }
}
