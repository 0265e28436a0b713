/*
 * Opens the address stored under "twitter" in SettingsStore from the About screen through
 * AppUtils.openUrl.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.AboutActivity;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;

/*Open the app Twitter page in a browser.*/
public final class TwitterClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public TwitterClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity aboutActivity = this.activity;
        // The address is read when the button is tapped, not at construction, so a later change to
        // the setting is picked up.
        AppUtils.openUrl(aboutActivity, SettingsStore.get("twitter"));
    }
}
