package config;

import java.util.HashMap;

/**
 * The main config's service profiles (id, title, groups, url, pid) and its maintenance notice
 * (null when there is none).
 */
public final class ProfileRegistry {
    public static HashMap<String, String> selectedProfile = null;
    public static HashMap<String, String> maintenanceInfo = null;

    /**
     * The profile with the given id; null when none has it.
     */
    public static HashMap<String, String> findProfile(String id) {
        // A null id throws NullPointerException at equals; a profile lacking an id never matches,
        // and on duplicate ids the first wins.
        for (HashMap<String, String> profile : AppConfig.profiles) {
            if (id.equals(profile.get("id"))) {
                return profile;
            }
        }
        return null;
    }
}
