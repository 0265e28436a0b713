package handlers;

import android.view.View;

import com.obrevia.app.ui.HotspotActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ViewUtils;

/**
 * The hotspot tool: opens the VPN hotspot screen.
 */
public final class HotspotClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public HotspotClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isReadyToNavigate()) {
            ViewUtils.h(activity, HotspotActivity.class);
        }
    }
}
