package com.obrevia.app;

import java.util.Comparator;

import app.ui.actions.InstalledApp;

/**
 * Orders InstalledApp by label, ignoring case. Any other element type throws ClassCastException.
 */
public final class PackageNameComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((InstalledApp) first).label.compareToIgnoreCase(((InstalledApp) second).label);
    }
}
