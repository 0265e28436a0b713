package app.vpn2;

/**
 * Holds no state, so any instance can be reused.
 */
public final class RetryTask implements Runnable {
    @Override
    public final void run() {
        // Intentionally does nothing.
    }
}
