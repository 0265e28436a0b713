package handlers;

import android.view.View;

import com.obrevia.app.ui.HotspotActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ViewUtils;

/**
 * The main screen's hotspot tool: opens the hotspot screen.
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
        // Opens directly, with no readiness check or interstitial, unlike the mirroring tool.
        ViewUtils.openActivity(activity, HotspotActivity.class);
    }
}
