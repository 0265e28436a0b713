package app.ipinfo;

public final class ServerConfig {
    public static boolean loaded = false;
    /**
     * Starts as an empty array, never null, and loaded starts false.
     */
    public String[] servers = new String[0];
}
