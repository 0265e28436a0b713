/*
 * Ad flow callback whose onContinue opens, from the main activity, the URL kept in SettingsStore
 * under "ipUrl".
 */
package app.ui.actions;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;
import com.obrevia.app.ui.MainActivity;

public final class IpUrlAction extends androidx.activity.result.AdFlowCallback {

    public final MainActivity activity;

    public IpUrlAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContinue() {
        String url = SettingsStore.get("ipUrl");
        AppUtils.openUrl(this.activity, url);
    }
}
