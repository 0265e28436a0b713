package app.vpn;

/**
 * The error code a failed PIN activation shows, for the user to quote to support: the licence
 * check's answer (3 failed, 4 expired, 5 not valid).
 */
public final class ErrorCodes {
    public static int codeFor(int stage) {
        // The stage number is shown unchanged, so stage 4 shows code 4.
        return stage;
    }
}
