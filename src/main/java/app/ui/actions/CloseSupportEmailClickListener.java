/*
 * One click handler shared by three screens, chosen by key. Key 0 finishes a LanguageActivity, key
 * 1 opens a support email from a PinActivity, and any other key finishes the activity held by a
 * SummarySetupTask. The target must have the type its key expects, or the cast throws
 * ClassCastException.
 */
package app.ui.actions;

import android.content.Context;
import android.view.View;

import config.AppConfig;
import app.ipinfo.AppUtils;
import com.obrevia.app.R;
import com.obrevia.app.ui.LanguageActivity;
import com.obrevia.app.ui.PinActivity;

import java.util.ArrayList;

public final class CloseSupportEmailClickListener implements View.OnClickListener {
    public final Object target;
    public final int key;

    public CloseSupportEmailClickListener(int key, Object target) {
        this.key = key;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.key) {
            case 0:
                LanguageActivity act = (LanguageActivity) target;
                act.finish();
                return;
            case 1:
                Context context = (PinActivity) target;
                // fall back to the bundled support address when none is configured
                String supportEmail = AppConfig.getEmail().equals("") ? context.getString(R.string.email) : AppConfig.getEmail();

                String[] recipients = {supportEmail};
                // The email has a single recipient, the subject "PIN", a body built by PinActivity
                // and an empty attachment list.
                AppUtils.sendEmail(context, recipients, "PIN", PinActivity.buildSupportMessage(), new ArrayList<>());
                return;
            default:
                ((SummarySetupTask) target).activity.finish();
                return;
        }
    }
}
