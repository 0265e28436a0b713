package app.ipinfo;

public final class ServerConfig {
    public static boolean loaded = false;
    /**
     * Starts as an empty array, never null, and loaded starts false.
     */
    public String[] packages = new String[0];
}
