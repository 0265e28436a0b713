package util;

import app.vpn.InitFlags;

/**
 * Runs once the billing restore has answered or its wait has run out: the purchase step of the
 * startup load counts as over.
 */
public final class StartupCallback implements Runnable {
    @Override
    public final void run() {
        // Only ever set to true here; nothing in this class clears it again.
        InitFlags.isLoaded = true;
    }
}
