package app.ipinfo;

/**
 * The installed casting apps (package names), and whether screen mirroring sends them around the
 * tunnel.
 */
public final class CastingApps {
    /**
     * Static, so it is shared by every instance, unlike packages.
     */
    public static boolean mirroringEnabled = false;
    /**
     * Starts as an empty array, never null, and mirroringEnabled starts false.
     */
    public String[] packages = new String[0];
}
