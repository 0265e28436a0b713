package tunnel;

import android.net.VpnService;

/**
 * API 22 part of the full-tunnel options: the tunnel follows the system's default network.
 */
public final class BuilderApi22 {

    public static void configure(VpnService.Builder builder) {
        // null tracks the system default network; an empty array would mean none.
        builder.setUnderlyingNetworks(null);
    }
}
