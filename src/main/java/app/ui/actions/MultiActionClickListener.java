/*
 * Serves three buttons from one class, choosing the behaviour from the action code and casting the
 * owner to the type that code expects. Code 0 saves the chosen language and restarts the main
 * screen. Code 1 pastes a PIN from the clipboard. Any other code opens the repair screen from a
 * SummarySetupTask's activity.
 */
package app.ui.actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import com.obrevia.app.R;
import com.obrevia.app.ui.LanguageActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.PinActivity;
import com.obrevia.app.ui.RepairActivity;
import com.obrevia.app.ui.ViewUtils;

import app.ipinfo.Prefs;

/*Click listener that runs one of several actions selected by an action code.*/
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public MultiActionClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                LanguageActivity languageActivity = (LanguageActivity) owner;
                // An empty code means no language was chosen, so the tap does nothing. Otherwise
                // the code is saved under "lang" before the activity finishes and MainActivity
                // opens.
                if (!languageActivity.languageCode.equals("")) {
                    Prefs.putString2(languageActivity, "lang", languageActivity.languageCode);
                    languageActivity.finish();
                    ViewUtils.openActivity(languageActivity, MainActivity.class);
                    return;
                }
                return;
            case 1:
                PinActivity pinActivity = (PinActivity) owner;
                try {
                    ClipboardManager clipboard = (ClipboardManager) pinActivity.getSystemService("clipboard");
                    ClipData primaryClip = clipboard.getPrimaryClip();
                    if (primaryClip.getItemCount() > 0) {
                        ((EditText) pinActivity.findViewById(R.id.etPin)).setText(primaryClip.getItemAt(0).getText().toString().replace(" ", "").replace("\r", "").replace("\n", ""));
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                ViewUtils.openActivity(((SummarySetupTask) owner).activity, RepairActivity.class);
                return;
        }
    }
}
