/*
 * Orders AppInfo entries alphabetically by label, ignoring case; both arguments must be AppInfo
 * objects with non-null labels.
 */
package app.ui.actions;

import java.util.Comparator;

public final class AppNameComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        AppInfo appInfo = (AppInfo) first;
        AppInfo appInfo2 = (AppInfo) second;
        return appInfo.label.compareToIgnoreCase(appInfo2.label);
    }
}
