package app.cache;

import java.util.HashMap;

/**
 * The settings that the config files give (the group config's values and the update keys). A
 * missing key reads as "".
 */
public final class SettingsStore {
    public static HashMap<String, String> values = new HashMap<>();

    public static String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /**
     * A null value is stored, but it reads back as "", just like a missing key.
     */
    public static void put(String key, String value) {
        values.put(key, value);
    }
}
