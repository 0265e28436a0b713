package app.vpn;

// DelayedRunner waits on this flag before running its task
public final class InitFlags {
    /**
     * DelayedRunner stops waiting once this is true. A failed billing setup sets it back to false.
     */
    public static boolean isLoaded = false;
}
