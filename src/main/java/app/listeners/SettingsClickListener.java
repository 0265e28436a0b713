/*
 * Four actions chosen by kind, each casting the activity to the screen it expects. Kind 0 adds a
 * domain to the cookie whitelist with the same checks as the JavaScript one; empty, invalid and
 * already-stored ("COOKIE") input each get their own toast. A new domain is written through
 * CookieWhitelist and put first in the list. Kind 1 opens the privacy policy from AboutActivity,
 * kind 2 opens split tunnelling from MainActivity, and other kinds close ServersList2Activity.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.offstars.browserlib.activity.Whitelist_Cookie;
import com.obrevia.app.R;
import com.obrevia.app.ui.AboutActivity;
import com.obrevia.app.ui.ViewUtils;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.PrivacyPolicyActivity;
import com.obrevia.app.ui.ServersList2Activity;
import com.obrevia.app.ui.SplitTunnelActivity;

import app.concurrent.RecordAction;
import app.helper.UrlHelper;
import app.toast.ToastHelper;
import app.whitelist.CookieWhitelist;

public final class SettingsClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int kind;

    public SettingsClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:

                final Whitelist_Cookie cookie = (Whitelist_Cookie) activity;
                final EditText domainView = cookie.findViewById(R.id.whitelist_edit);
                final String domainName = domainView.getText().toString().trim();
                // Example: input "  " trims to empty and shows toast_input_empty; a valid domain
                // already in the COOKIE records shows toast_domain_already_exists and adds
                // nothing.
                int toastResId = R.string.toast_input_empty;
                if (!domainName.isEmpty()) {
                    toastResId = R.string.toast_invalid_domain;
                    if (UrlHelper.isValidDomain(domainName)) {
                        final RecordAction databaseAction = new RecordAction(activity);
                        databaseAction.open(true);
                        if (databaseAction.checkDomain(domainName, "COOKIE"))
                            toastResId = R.string.toast_domain_already_exists;
                        else {
                            new CookieWhitelist(cookie).addDomain(domainName.trim());
                            // Index 0 shows the new domain first, as JavascriptAddClickListener
                            // does.
                            cookie.domains.add(0, domainName.trim());
                            cookie.adapter.notifyDataSetChanged();
                            toastResId = R.string.toast_add_whitelist_successful;
                        }
                        ToastHelper.show(cookie, toastResId);
                        databaseAction.close();
                        // Returning here avoids a second toast below; only this path opens the
                        // database, and only this path closes it.
                        return;
                    }
                }
                ToastHelper.show(cookie, toastResId);
                break;

            case  1:
                final AboutActivity aboutActivity = (AboutActivity) activity;
                ViewUtils.openActivity(aboutActivity, PrivacyPolicyActivity.class);
                break;

            case  2:
                final MainActivity mainActivity = (MainActivity) activity;
                ViewUtils.openActivity(mainActivity, SplitTunnelActivity.class);
                break;

            default:
                final ServersList2Activity serverActivity = (ServersList2Activity) activity;
                // Other kinds need a ServersList2Activity, or the cast throws ClassCastException.
                serverActivity.finish();
        }
    }

}
