/*
 * Stand-in for com.offstars.browserlib (an outside browser library that no registry serves): the
 * cookie whitelist screen, written from the project's callers.
 */
package com.offstars.browserlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevia.app.R;

import java.util.LinkedList;
import java.util.List;

import app.listeners.SettingsClickListener;
import app.whitelist.CookieWhitelist;

public class Whitelist_Cookie extends AppCompatActivity {

    public final List<String> domains = new LinkedList<>();
    public Whitelist_Cookie$DomainAdapter adapter;
    public CookieWhitelist cookieWhitelist;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist);
        setTitle(R.string.setting_title_whitelistCookie);
        cookieWhitelist = new CookieWhitelist(this);
        domains.addAll(CookieWhitelist.domains);
        adapter = new Whitelist_Cookie$DomainAdapter(this);
        ((ListView) findViewById(R.id.whitelist_list)).setAdapter(adapter);
        findViewById(R.id.whitelist_add).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.whitelist_tools).setVisibility(View.GONE);
    }

}
