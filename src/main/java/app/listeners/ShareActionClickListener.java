/*
 * Dispatches on kind to one of four actions: the browser's overview, the hotspot guide, a WhatsApp
 * chat, or ExtendTimeDialog.showExtendMin for a SummaryActivity. Each branch casts activity to the
 * type it needs, so a kind paired with the wrong activity throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ui.ViewUtils;
import com.obrevia.app.ui.HotspotActivity;
import com.obrevia.app.ui.HotspotGuideActivity;
import com.obrevia.app.ui.PinActivity;
import com.obrevia.app.ui.SummaryActivity;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;
import app.ui.actions.ExtendTimeDialog;

public final class ShareActionClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int kind;

    public ShareActionClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:

                final BrowserActivity browser = (BrowserActivity) activity;
                browser.showOverview();
                break;

            case  1:
                final HotspotActivity hotspot = (HotspotActivity) activity;
                ViewUtils.openActivity(hotspot, HotspotGuideActivity.class);
                break;

            case  2:
                final PinActivity pinActivity = (PinActivity) activity;
                // The WhatsApp contact comes from the "whatsapp" setting and the text from
                // PinActivity.buildSupportMessage().
                AppUtils.openWhatsApp(pinActivity, SettingsStore.get("whatsapp"), PinActivity.buildSupportMessage());
                break;

            default:
                final SummaryActivity summary = (SummaryActivity) activity;
                // TelegramActionClickListener calls showExtendMax for its default kind instead.
                ExtendTimeDialog.showExtendMin(summary);
        }
    }

}
