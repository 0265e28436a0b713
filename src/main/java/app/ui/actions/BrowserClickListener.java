package app.ui.actions;

import android.view.View;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ads.AdsControlActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ViewUtils;

public final class BrowserClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BrowserClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isReadyToNavigate()) {
            // A false result from showInterstitial means the ad was not shown, so the browser opens at
            // once. Otherwise opening is left to the BrowserOpener callback.
            if (!AdsControlActivity.showInterstitial(
                    activity,
                    "browser_inter",
                    new BrowserOpener(activity))) {
                ViewUtils.openActivity(activity, BrowserActivity.class);
            }
        }
    }
}
