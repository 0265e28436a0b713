package app.ads.helpers;

import java.util.HashMap;

/**
 * The ad units of the server config (AppConfig.adUnits), by placement name: unit id, load timeout,
 * on/off and the group of countries it serves. App fills the maps at start.
 */
public final class AdConfig {
    /**
     * All four maps are keyed by placement name. A placement missing from a map gets the default
     * of that map's getter.
     */
    public static final HashMap<String, String> adLabels = new HashMap<>();
    public static final HashMap<String, Integer> adTimeouts = new HashMap<>();
    public static final HashMap<String, Boolean> adEnabled = new HashMap<>();
    public static final HashMap<String, String> adGroups = new HashMap<>();

    /** The unit id of the placement; empty when the config has none. */
    public static String getAdLabel(String placement) {
        String unitId = adLabels.get(placement);
        return unitId != null ? unitId : "";
    }

    /** The load timeout in ms; 8000 when the config gives none. */
    public static int getAdTimeout(String placement) {
        Integer timeout = adTimeouts.get(placement);
        // For example, a placement with no timeout entry gets 8000 ms, which is eight seconds.
        return timeout != null ? timeout : 8000;
    }

    public static boolean isAdEnabled(String placement) {
        // A missing or null entry reads as off, so a placement is only on when the config says
        // true.
        return Boolean.TRUE.equals(adEnabled.get(placement));
    }

    /** The group (country list) of the placement; empty when the config has none. */
    public static String getAdGroup(String placement) {
        String group = adGroups.get(placement);
        return group != null ? group : "";
    }
}
