package app.ui.actions;

/**
 * An installed app: its package name and its label.
 */
public final class InstalledApp {
    public String packageName;
    public String label;

    public InstalledApp(String packageName, String label) {
        super();
        this.packageName = packageName;
        this.label = label;
    }
}
