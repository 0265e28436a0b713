package actions;

/**
 * Left by the compiler where it removed a state enum: the call stays, and nothing is tracked.
 */
public final class ConnectionStateTracker {
    /**
     * Any state value is accepted and ignored, so calling this has no effect.
     */
    public static void track(int state) {
    }
}
