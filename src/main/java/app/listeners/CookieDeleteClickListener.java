/*
 * Deletes one domain from the cookie whitelist. The domain at the saved position is removed from
 * storage, then from the adapter's list; the list is then redrawn and a toast confirms.
 */
package app.listeners;

import android.view.View;

import com.offstars.browserlib.activity.Whitelist_Cookie$DomainAdapter;
import com.obrevia.app.R;

import app.toast.ToastHelper;

public final class CookieDeleteClickListener implements View.OnClickListener {

    public final Whitelist_Cookie$DomainAdapter adapter;
    public final int position;

    public CookieDeleteClickListener(final Whitelist_Cookie$DomainAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The domain is read from the list before it is removed there; swapping these two steps
        // would pass a different entry, or none, to removeDomain.
        adapter.cookie.cookieWhitelist.removeDomain((String) adapter.cookie.domains.get(position));
        adapter.cookie.domains.remove(position);
        adapter.notifyDataSetChanged();
        ToastHelper.show(adapter.cookie, R.string.toast_delete_successful);
    }

}
