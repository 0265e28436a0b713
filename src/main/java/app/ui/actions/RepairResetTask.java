/*
 * Resets the repair screen to a fresh checking state. It posts a CheckStatusUpdater with status 1
 * to the UI thread, blanks the country code, IP and flag, and empties the three status containers.
 * It then hides the fix button and redraws every rowValues row as "--". The view changes after the
 * first line happen on the calling thread, so this must run on the UI thread.
 */
package app.ui.actions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;
import com.obrevia.app.ui.RepairActivity;

import java.util.Map;

public final class RepairResetTask implements Runnable {

    public final RepairActivity activity;

    public RepairResetTask(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new CheckStatusUpdater(this.activity, 1));

        TextView tvCountryCode = this.activity.findViewById(R.id.tvCountryCode);
        tvCountryCode.setText("");

        TextView tvIpAddress = this.activity.findViewById(R.id.tvIpAddress);
        tvIpAddress.setText("");

        ImageView ivFlag = this.activity.findViewById(R.id.imgFlag);
        // Resource id 0 leaves the flag image empty.
        ivFlag.setImageResource(0);

        FrameLayout layoutNetworkStatus = this.activity.findViewById(R.id.layoutNetworkStatus);
        layoutNetworkStatus.removeAllViews();

        FrameLayout layoutVpnServicesStatus = this.activity.findViewById(R.id.layoutVpnServicesStatus);
        layoutVpnServicesStatus.removeAllViews();

        FrameLayout layoutCommonWebsitesStatus = this.activity.findViewById(R.id.layoutCommonWebsitesStatus);
        layoutCommonWebsitesStatus.removeAllViews();

        this.activity.findViewById(R.id.btnFixit).setVisibility(View.INVISIBLE);

        for (Object item : this.activity.rowValues.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // Only the keys of rowValues are used; each row shows "--" in the repair_success
            // colour, with 0 as the last argument.
            RepairActivity.showDelayed(this.activity, (String) entry.getKey(), "--", this.activity.getResources().getColor(R.color.repair_success), 0);
        }
    }
}
