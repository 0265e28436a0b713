/*
 * Routes a tap by the action code set at construction. Code 0 opens the TikTok address from
 * SettingsStore on the About screen. Any other code calls refresh on the main screen, with no
 * readiness check and no interstitial.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.AboutActivity;
import com.obrevia.app.ui.MainActivity;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;

/*Click listener that runs one of several actions selected by an action code.*/
public final class TiktokRefreshClickListener implements View.OnClickListener {
    public final int action;
    public final LocalizedActivity owner;

    public TiktokRefreshClickListener(LocalizedActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) owner;
                AppUtils.openUrl(aboutActivity, SettingsStore.get("tiktok"));
                return;
            default:
                // The owner must be a MainActivity here, or the cast throws ClassCastException.
                MainActivity mainActivity = (MainActivity) owner;
                mainActivity.refresh();
                return;
        }
    }
}
