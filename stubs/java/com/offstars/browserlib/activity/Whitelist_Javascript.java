/*
 * Stand-in for com.offstars.browserlib (an outside browser library that no registry serves): the
 * JavaScript whitelist screen with its clear-all, backup and restore, written from the project's
 * callers.
 */
package com.offstars.browserlib.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevia.app.R;

import java.util.LinkedList;
import java.util.List;

import app.listeners.JavascriptAddClickListener;
import app.listeners.JavascriptClearClickListener;
import app.listeners.StoragePermissionClickListener;
import app.tasks.BackupTask;
import app.toast.ToastHelper;
import app.whitelist.JavascriptWhitelist;

public class Whitelist_Javascript extends AppCompatActivity {

    public final List<String> domains = new LinkedList<>();
    public BaseAdapter adapter;
    private JavascriptWhitelist javascriptWhitelist;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist);
        setTitle(R.string.setting_title_whitelistJS);
        adapter = new ArrayAdapter<String>(this, R.layout.whitelist_item, R.id.whitelist_item_domain, domains) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                view.findViewById(R.id.whitelist_item_delete).setOnClickListener(v -> {
                    javascriptWhitelist.removeDomain(domains.get(position));
                    domains.remove(position);
                    notifyDataSetChanged();
                    ToastHelper.show(Whitelist_Javascript.this, R.string.toast_delete_successful);
                });
                return view;
            }
        };
        ((ListView) findViewById(R.id.whitelist_list)).setAdapter(adapter);
        showDomains();
        findViewById(R.id.whitelist_add).setOnClickListener(new JavascriptAddClickListener(this, 1));
        findViewById(R.id.whitelist_clear).setOnClickListener(v -> BrowserActivity.confirm(this,
                R.string.hint_clear_whitelist, sheet -> new JavascriptClearClickListener(this, sheet)));
        findViewById(R.id.whitelist_backup).setOnClickListener(v -> BrowserActivity.confirm(this,
                R.string.hint_backup, sheet -> new StoragePermissionClickListener(this, sheet)));
        findViewById(R.id.whitelist_restore).setOnClickListener(
                v -> new BackupTask(this, BackupTask.RESTORE_JAVASCRIPT).execute());
    }

    /** Shows the stored list again. */
    public void showDomains() {
        javascriptWhitelist = new JavascriptWhitelist(this);
        domains.clear();
        domains.addAll(JavascriptWhitelist.domains);
        adapter.notifyDataSetChanged();
    }

}
