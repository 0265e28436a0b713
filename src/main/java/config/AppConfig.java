package config;

import java.util.ArrayList;
import java.util.HashMap;

import app.cache.SettingsStore;

/**
 * What the main config gives (groups, profiles, ad units, promoted apps, update keys) and what
 * the start chose from it: the client's country, its group and the group's server values.
 */
public final class AppConfig {
    public static ArrayList<HashMap<String, String>> groups = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> profiles = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> adUnits = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> promoEntries = new ArrayList<>();
    public static HashMap<String, String> updateConfig = new HashMap<>();
    public static HashMap<String, String> serverConfig = new HashMap<>();
    /**
     * Empty strings, not null, until the start fills them, so equals works on them without a null
     * check.
     */
    public static String countryCode = "";
    public static String region = "";
    public static String userGroup = "";
    public static String serverGroup = "";

    /**
     * Both read SettingsStore on every call, so they follow later writes there; nothing is cached
     * here.
     */
    public static String getEmail() {
        return SettingsStore.get("email");
    }

    public static String getSupportEmail() {
        return SettingsStore.get("supportEmail");
    }
}
