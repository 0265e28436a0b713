package app.ui.actions;

/**
 * Mutable pair. key receives the appName argument and value receives appValue, with no checks.
 */
public final class InstalledApp {
    public String key;
    public String value;

    public InstalledApp(String appName, String appValue) {
        super();
        this.key = appName;
        this.value = appValue;
    }
}
