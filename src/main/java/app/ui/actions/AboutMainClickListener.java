/*
 * Routes a tap to one of two actions, chosen by the action code given at construction, and casts
 * the owner to the screen that code expects. Code 0 treats the owner as the About screen and opens
 * the Facebook address read from SettingsStore. Any other code treats the owner as the main screen
 * and opens split tunnelling.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ads.AdsControlActivity;
import com.obrevia.app.ui.AboutActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.SplitTunnelActivity;
import com.obrevia.app.ui.ViewUtils;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;

/*Click listener that runs one of several actions selected by an action code.*/
public final class AboutMainClickListener implements View.OnClickListener {
    public final int action;
    public final LocalizedActivity owner;

    public AboutMainClickListener(LocalizedActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) owner;
                AppUtils.openUrl(aboutActivity, SettingsStore.get("facebook"));
                return;
            default:
                MainActivity mainActivity = (MainActivity) owner;
                /*Open split tunnel page.*/

                if (mainActivity.isReadyToNavigate() && !AdsControlActivity.showInterstitial(mainActivity, "splittun_inter", new SplitTunnelBackCallback(mainActivity))) {
                    // Opens the page directly only when the main screen is ready and
                    // showInterstitial returns false. When showInterstitial returns true, the
                    // SplitTunnelBackCallback was passed on instead and this tap does nothing
                    // more.
                    ViewUtils.openActivity(mainActivity, SplitTunnelActivity.class);
                    return;
                }
                return;
        }
    }
}
