/*
 * Closes RepairActivity when its close control is clicked. This listener does no other cleanup.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.RepairActivity;

public final class RepairCloseListener implements View.OnClickListener {
    public final RepairActivity activity;

    public RepairCloseListener(RepairActivity repairActivity) {
        this.activity = repairActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
