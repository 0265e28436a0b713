package actions;

import android.view.View;

import com.obrevia.app.ui.HotspotActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ViewUtils;

/**
 * The drawer's "Use for PC" row: opens the hotspot screen, which shares the VPN with a PC.
 */
public final class UseForPcClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public UseForPcClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * kind is stored but never read: every click opens the hotspot screen, whatever kind it was
     * made with.
     */
    @Override
    public final void onClick(View view) {
        ViewUtils.openActivity(activity, HotspotActivity.class);
    }
}
