package listeners;

import android.view.View;

import com.obrevia.app.ads.AdsControlActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ScreenMirroringActivity;
import com.obrevia.app.ui.ViewUtils;

import app.ui.actions.MirroringAction;

/**
 * The main screen's screen-mirroring tool: like the split tunnel and check-IP tools, it opens its
 * screen when navigation is allowed, after an interstitial when one is loaded (MirroringAction).
 */
public final class MirroringClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MirroringClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // When navigation is not ready nothing happens and no ad is tried; true from
        // showInterstitial means an ad took over and MirroringAction opens the screen afterwards.
        if (activity.isReadyToNavigate() && !AdsControlActivity.showInterstitial(activity, "mirroring_inter", new MirroringAction(activity))) {
            ViewUtils.openActivity(activity, ScreenMirroringActivity.class);
        }
    }
}
