package app.ui.actions;

import java.util.Comparator;

/**
 * Orders AppInfo entries by label, ignoring case. Any other element type fails the cast.
 */
public final class AppNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        return appInfo.label.compareToIgnoreCase(appInfo2.label);
    }
}
