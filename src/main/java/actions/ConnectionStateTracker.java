package actions;

/**
 * What the build's shrinker left of a state-tracking call: it records nothing.
 */
public final class ConnectionStateTracker {
    public static void track(int state) {
    }
}
