/*
 * Kind 0 shows the browser overview and kind 1 closes the screen. Kind 2 opens Telegram to the
 * contact in the "telegram" setting, and other kinds call ExtendTimeDialog.showExtendMax for a
 * SummaryActivity. Kinds 0, 2 and the default cast activity and throw ClassCastException on a
 * different type; kind 1 works with any activity.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ui.PinActivity;
import com.obrevia.app.ui.SummaryActivity;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;
import app.ui.actions.ExtendTimeDialog;

public final class TelegramActionClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int kind;

    public TelegramActionClickListener(AppCompatActivity activity, int kind) {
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
                activity.finish();
                break;

            case  2:
                final PinActivity pinActivity = (PinActivity) activity;
                final String telegram = SettingsStore.get("telegram");
                PinActivity.buildSupportMessage();
                AppUtils.openTelegram(pinActivity, telegram);
                break;

            default:
                final SummaryActivity summary = (SummaryActivity) activity;
                ExtendTimeDialog.showExtendMax(summary);
        }
    }

}
