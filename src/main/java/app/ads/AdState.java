package app.ads;

/**
 * The full-screen ad flags of the current splash or connect: requested, loaded, failed, shown.
 */
public final class AdState {
    public static boolean adRequested;
    public static boolean adLoaded;
    public static boolean adFailed;
    public static boolean adShown;
}
