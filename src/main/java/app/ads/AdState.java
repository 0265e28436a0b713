package app.ads;

/**
 * The full-screen ad flags of the current splash or connect: requested, loaded, failed, shown.
 */
public final class AdState {
    public static boolean adRequested;
    public static boolean adLoaded;
    public static boolean adFailed;
    public static boolean adShown;

    /**
     * Called on each VPN state change: a loaded or failed ad belongs to the state before, so the
     * next full-screen ad is asked for afresh.
     */
    public static void sync() {
        // adRequested and adShown are left as they are, so an ad already shown still counts after
        // the change.
        adLoaded = false;
        adFailed = false;
    }
}
