package adflags;

/** Set at start: true while ads are loaded on the local network (Local and AlwaysLocal modes). */
public final class AdsEnabledFlag {
    /**
     * False until the start sets it, so anything that reads it earlier sees ads off.
     */
    public static boolean enabled = false;
}
