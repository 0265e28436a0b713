/*
 * Runnable that builds the list of installed apps that have a version name and a launch intent,
 * sorted by label ignoring case. It stores the list on App.instance, so App.instance must already
 * be set. It then builds a new CastingApps holding the package names of apps whose labels appear
 * in the castingApps setting.
 */
package com.obrevia.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.cache.SettingsStore;

import app.ipinfo.CastingApps;

import app.ui.actions.InstalledApp;

// Loads the launchable installed apps and collects those listed as casting apps.
public final class InstalledAppsLoader implements Runnable {
    public final Context context;

    @Override
    public final void run() {
        Context ctx = this.context;
        ArrayList<InstalledApp> apps = new ArrayList<>();
        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            // Skips packages with no versionName, and those without a launch intent such as
            // services and libraries.
            if (packageInfo.versionName != null && packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                String packageName = packageInfo.packageName;
                String appName = packageInfo.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
                packageInfo.applicationInfo.loadIcon(ctx.getPackageManager());
                apps.add(new InstalledApp(packageName, appName));
            }
        }
        Collections.sort(apps, new PackageNameComparator());
        // The list is published before the casting holder is filled. Until the last line runs, the
        // new CastingApps has no packages assigned.
        App.instance.installedApps = apps;
        App.castingAppsHolder = new CastingApps();
        ArrayList<InstalledApp> installedApps = App.instance.installedApps;
        String castingApps = SettingsStore.get("castingApps").toLowerCase();
        ArrayList<String> castingAppNames = new ArrayList<>();
        Iterator<InstalledApp> iterator = installedApps.iterator();
        while (iterator.hasNext()) {
            InstalledApp app = iterator.next();
            // The label must equal one of the setting's ";"-separated names, ignoring case.
            if (Arrays.asList(castingApps.split(";")).contains(app.label.toLowerCase())) {
                // The label is matched, but the package name is stored.
                castingAppNames.add(app.packageName);
            }
        }
        App.castingAppsHolder.packages = castingAppNames.toArray(new String[0]);
    }

    public InstalledAppsLoader(App app) {
        this.context = app;
    }
}
