/*
 * Routes a tap to one of two actions by the action code set at construction. Code 0 opens the
 * Instagram address from SettingsStore on the About screen. Any other code opens the address
 * stored under "ipUrl" from the main screen, but only once that screen is ready to navigate.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ads.AdsControlActivity;
import com.obrevia.app.ui.AboutActivity;
import com.obrevia.app.ui.MainActivity;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;

/*Click listener that runs one of several actions selected by an action code.*/
public final class InstagramCheckIpClickListener implements View.OnClickListener {
    public final int action;
    public final LocalizedActivity owner;

    public InstagramCheckIpClickListener(LocalizedActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) owner;
                AppUtils.openUrl(aboutActivity, SettingsStore.get("instagram"));
                return;
            default:
                MainActivity mainActivity = (MainActivity) owner;
                if (mainActivity.isReadyToNavigate() && !AdsControlActivity.showInterstitial(mainActivity, "checkip_inter", new IpUrlAction(mainActivity))) {
                    // Reached only if showInterstitial returned false. When it returns true, the
                    // IpUrlAction callback was handed over and nothing is opened here.
                    AppUtils.openUrl(mainActivity, SettingsStore.get("ipUrl"));
                    return;
                }
                return;
        }
    }
}
