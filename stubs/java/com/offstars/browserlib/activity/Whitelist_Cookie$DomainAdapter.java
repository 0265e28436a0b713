/*
 * Stand-in for com.offstars.browserlib (an outside browser library that no registry serves): the
 * cookie whitelist's row adapter. The project names it Whitelist_Cookie$DomainAdapter, so it is a
 * top-level class of that literal name.
 */
package com.offstars.browserlib.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrevia.app.R;

import app.listeners.CookieDeleteClickListener;

public class Whitelist_Cookie$DomainAdapter extends ArrayAdapter<String> {

    public final Whitelist_Cookie cookie;

    public Whitelist_Cookie$DomainAdapter(final Whitelist_Cookie cookie) {
        super(cookie, R.layout.whitelist_item, R.id.whitelist_item_domain, cookie.domains);
        this.cookie = cookie;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.whitelist_item_delete)
                .setOnClickListener(new CookieDeleteClickListener(this, position));
        return view;
    }

}
