/*
 * Holds one app entry for a list: package name, display label, icon, and a checked flag that
 * starts out true.
 */
package app.ui.actions;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    public Drawable icon;
    public String label;
    public String packageName;
    public boolean checked;

    public AppInfo(String pkg, String lbl, Drawable ico) {
        this.icon = ico;
        this.packageName = pkg;
        this.label = lbl;
        this.checked = true;
    }
}
