package compat;

import android.net.VpnService;

/**
 * API 29 part of the full-tunnel options: the tunnel is not metered unless its network is.
 */
public final class BuilderApi29 {

    public static void configure(VpnService.Builder builder) {
        // Call only on API 29 or newer; older platforms lack setMetered.
        builder.setMetered(false);
    }
}
