/*
 * Lets the user pick, on a grid, the apps that go through the tunnel. onCreate loads the
 * launchable apps and wires the alphabet bar and the back and select-all buttons. filteredApps is
 * a separate list holding the same AppInfo objects as allApps, so a toggle in the grid is seen
 * when onPause walks allApps. onPause saves the unchecked package names as a comma-separated list
 * under settings.exceptionpackages, and loadApps reads that key back, so both must keep the same
 * format.
 */
package com.obrevia.app.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.GridView;

import com.obrevia.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ipinfo.Prefs;
import app.ui.actions.AppInfo;
import app.ui.actions.AppNameComparator;
import app.ui.actions.LocalizedActivity;
import strings.Strings;

public class SplitTunnelActivity extends LocalizedActivity {

    public ArrayList<AppInfo> filteredApps;
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public boolean appsLoaded = false;
    public String[] labelKeys = {
        Strings.get("37"),
        Strings.get("38"),
        Strings.get("39"),
        Strings.get("40"),
        Strings.get("41"),
        Strings.get("42"),
        Strings.get("43"),
        Strings.get("44"),
        Strings.get("45"),
        Strings.get("46"),
        Strings.get("47"),
        Strings.get("48"),
        Strings.get("49"),
        Strings.get("50"),
        Strings.get("51"),
        Strings.get("52"),
        Strings.get("53"),
        Strings.get("54")
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_tunnel);
        GridView grid = findViewById(R.id.gridApps);
        ((AlphabetScroll) findViewById(R.id.alphabetScroll)).setListener(new SplitTunnelLetterListener(grid));
        findViewById(R.id.btnBack).setOnClickListener(new SplitTunnelClickListener(this));
        findViewById(R.id.btnSelectAll).setOnClickListener(new SplitTunnelClickListener(this));
        // Must run before the adapter is made, because the adapter keeps the filteredApps list
        // that loadApps creates.
        loadApps();
        grid.setAdapter(new AppListAdapter(this, filteredApps));
    }

    /** Saves the unchecked apps, which the next connect keeps out of the tunnel. */
    @Override
    public final void onPause() {
        super.onPause();
        StringBuilder excluded = new StringBuilder();
        for (AppInfo app : allApps) {
            if (!app.checked) {
                // The comma goes only between names; for example, unchecked a and b give "a,b",
                // and nothing unchecked gives an empty value.
                excluded.append(excluded.length() == 0 ? "" : ",").append(app.packageName);
            }
        }
        Prefs.putString2(this, "settings.exceptionpackages", excluded.toString());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists the launchable apps other than this one, by label; an app is checked (goes through
     * the tunnel) unless settings.exceptionpackages names it.
     */
    public final void loadApps() {
        PackageManager packageManager = getPackageManager();
        List<String> excluded = Arrays.asList(Prefs.getString2(this, "settings.exceptionpackages").split(","));
        // Cleared first so a second call does not add the same apps twice.
        allApps.clear();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // This app and any package without a launch intent are left out of the grid.
            if (info.packageName.equals(getPackageName()) || packageManager.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            AppInfo app = new AppInfo(info.packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager));
            // An app starts checked unless its package name is in the saved list.
            app.checked = !excluded.contains(info.packageName);
            allApps.add(app);
        }
        Collections.sort(allApps, new AppNameComparator());
        // Copied after sorting, so the grid shows the same order as allApps.
        filteredApps = new ArrayList<>(allApps);
        appsLoaded = true;
    }
}
