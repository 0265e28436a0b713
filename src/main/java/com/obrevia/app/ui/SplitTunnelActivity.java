package com.obrevia.app.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import app.ui.actions.AppInfo;
import app.ui.actions.LocalizedActivity;
import strings.Strings;

/**
 * Split tunnel picker. allApps starts empty and filteredApps null; appsLoaded starts false.
 */
public class SplitTunnelActivity extends LocalizedActivity {

    public ArrayList<AppInfo> filteredApps;
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public boolean appsLoaded = false;
    /**
     * Eighteen entries, string-table keys 37 through 54 in order, read once per instance at
     * construction.
     */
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

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onPause();

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    public final native void loadApps();
}
