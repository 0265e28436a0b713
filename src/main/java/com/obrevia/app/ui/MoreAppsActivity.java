/*
 * Fills a ListView with the config's promo entries filtered by group; item taps go to
 * MoreAppsItemClickListener and the close button to CloseMoreAppsClickListener.
 */
package com.obrevia.app.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.obrevia.app.R;

import app.cache.PromoEntry;
import app.ui.actions.CloseMoreAppsClickListener;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.MoreAppsAdapter;
import app.ui.actions.MoreAppsItemClickListener;
import config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Lists the promoted apps of the user's group from the config, with the images the startup
 * downloaded.
 */
public class MoreAppsActivity extends LocalizedActivity {
    public ListView listView;

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back simply finishes this screen instead of the default handling.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ViewUtils.applyTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_more_apps);
        listView = findViewById(R.id.listView);
        // The same entries, picked by group, as the startup downloads the images for.
        ArrayList<PromoEntry> apps = new ArrayList<>();
        for (HashMap<String, String> entry : AppConfig.promoEntries) {
            // The group field is a semicolon list matched exactly: with group a;b, userGroup b is
            // included and userGroup ab is not.
            if (Arrays.asList(entry.get("group").split(";")).contains(AppConfig.userGroup)) {
                // A missing type becomes an empty string; the other fields are passed as read from
                // the map.
                apps.add(new PromoEntry(entry.get("type") == null ? "" : entry.get("type"), entry.get("name"), entry.get("packageName"),
                        entry.get("description"), entry.get("icon"), entry.get("image"), entry.get("buttonText"), entry.get("buttonColor"), entry.get("url")));
            }
        }
        // The adapter receives the filtered list; an empty list just shows no rows.
        listView.setAdapter(new MoreAppsAdapter(this, apps));
        listView.setOnItemClickListener(new MoreAppsItemClickListener(this));
        findViewById(R.id.btnClose).setOnClickListener(new CloseMoreAppsClickListener(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
