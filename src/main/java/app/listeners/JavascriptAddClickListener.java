/*
 * Kind 0 closes the screen, kind 1 adds a domain to the JavaScript whitelist, and other kinds open
 * the contact screen from MainActivity. Adding trims the typed text and passes it through checks,
 * each of which picks the toast shown: empty input, invalid domain, or a domain already stored
 * under "JAVASCRIPT". Only a new, valid domain is written through JavascriptWhitelist, put at the
 * top of the on-screen list and redrawn.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.offstars.browserlib.activity.Whitelist_Javascript;
import com.obrevia.app.R;
import com.obrevia.app.ui.ViewUtils;
import com.obrevia.app.ui.ContactUsActivity;
import com.obrevia.app.ui.MainActivity;

import app.concurrent.RecordAction;
import app.helper.UrlHelper;
import app.toast.ToastHelper;
import app.whitelist.JavascriptWhitelist;

public final class JavascriptAddClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int kind;

    public JavascriptAddClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:
                activity.finish();
                break;

            case  1:
                final Whitelist_Javascript javascript = (Whitelist_Javascript) activity;
                final EditText domainView = javascript.findViewById(R.id.whitelist_edit);
                final String domainName = domainView.getText().toString().trim();
                // The toast id narrows as checks pass: empty text keeps toast_input_empty, and
                // non-empty text that fails isValidDomain shows toast_invalid_domain.
                int toastResId = R.string.toast_input_empty;
                if (!domainName.isEmpty()) {
                    toastResId = R.string.toast_invalid_domain;
                    if (UrlHelper.isValidDomain(domainName)) {
                        final RecordAction databaseAction = new RecordAction(activity);
                        // The database is opened only for a valid domain; it is closed after the
                        // toast, and the return skips the second toast call below.
                        databaseAction.open(true);
                        if (databaseAction.checkDomain(domainName, "JAVASCRIPT"))
                            toastResId = R.string.toast_domain_already_exists;
                        else {
                            new JavascriptWhitelist(javascript).addDomain(domainName.trim());
                            // Index 0 puts the new domain first in the list.
                            javascript.domains.add(0, domainName.trim());
                            javascript.adapter.notifyDataSetChanged();
                            toastResId = R.string.toast_add_whitelist_successful;
                        }
                        ToastHelper.show(javascript, toastResId);
                        databaseAction.close();
                        return;
                    }
                }
                ToastHelper.show(javascript, toastResId);
                break;

            default:
                final MainActivity mainActivity = (MainActivity) activity;
                ViewUtils.openActivity(mainActivity, ContactUsActivity.class);
        }
    }

}
