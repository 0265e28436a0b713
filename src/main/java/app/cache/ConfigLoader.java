package app.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrevia.app.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.ipinfo.IpInfoManager;
import app.ipinfo.Prefs;
import config.AppConfig;
import config.ProfileRegistry;

/**
 * Loads the main config from the first config source that answers (R.raw.cr_g lists them), or
 * else from the cached copy; finds where the client is; chooses its group and loads the group's
 * config and server list (ServerConfigLoader.loadGroup).
 */
public final class ConfigLoader {
    public static ActiveClient activeClient = new ActiveClient();

    /**
     * False when no main config loads, the client's place is not found, no group fits it or the
     * group's files do not load.
     */
    public static boolean loadConfig(App app) {
        ServerConfigLoader loader = new ServerConfigLoader();
        loader.loadResources();
        // This order must stay in step with loader.hosts. A source's index in this list picks its
        // file name from hosts.
        ArrayList<String> types = new ArrayList<>(Arrays.asList("host", "git", "google"));
        if (loader.cachedGroups != null) {
            for (HashMap<String, String> source : loader.cachedGroups) {
                int index = types.indexOf(source.get("type"));
                // Sources of other types and sources whose purpose is "pin" are skipped. The first
                // remaining source whose entry builds wins.
                if (index < 0 || "pin".equals(source.get("purpose"))) {
                    continue;
                }
                // The source map is copied, so adding fileName leaves loader.cachedGroups
                // unchanged.
                HashMap<String, String> params = new HashMap<>(source);
                params.put("fileName", loader.hosts[index]);
                CacheEntry entry = ServerConfigLoader.createEntry(params);
                if (entry != null) {
                    loader.config = params;
                    loader.cacheEntry = entry;
                    break;
                }
            }
        }
        if (loader.cacheEntry == null) {
            // This is the fallback when no source answered. An empty cached copy fails the whole
            // load.
            String cached = Prefs.getString2(app, "cache_m");
            if ("".equals(cached)) {
                return false;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "cache");
            params.put("cacheType", "main");
            params.put("cacheData", cached);
            loader.cacheEntry = ServerConfigLoader.createEntry(params);
            if (loader.cacheEntry == null) {
                return false;
            }
            loader.config = params;
        }
        JsonObject main = loader.cacheEntry.parsed;
        AppConfig.groups = ConfigParser.listChildren(main, "groups");
        AppConfig.profiles = ConfigParser.listChildren(main, "profiles");
        AppConfig.adUnits = ConfigParser.listChildren(main, "adUnits");
        AppConfig.promoEntries = ConfigParser.listChildren(main, "apps");
        AppConfig.updateConfig = ConfigParser.readValues(child(main, "update"), "");
        // This stays null when the config has no maintenance object, so readers can tell "no
        // maintenance" from an empty one.
        ProfileRegistry.maintenanceInfo = child(main, "maintenance") == null ? null
                : ConfigParser.readValues(child(main, "maintenance"), "");

        IpInfoManager lookup = new IpInfoManager(app, ConfigParser.readValues(child(main, "geo"), ""));
        lookup.fetchIpInfo();
        // Polls every 100 ms for at most 12000 ms, which is about 120 checks. The calling thread
        // blocks the whole time, so this must not run on the UI thread.
        long start = System.currentTimeMillis();
        while (!lookup.resultDelivered.get() && System.currentTimeMillis() - start < 12000) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt ends the load as failed.
                return false;
            }
        }
        // With no answer in time, the client's place is unknown, so no group can be chosen.
        if (!lookup.resultDelivered.get()) {
            return false;
        }
        IpInfo.current.ip = lookup.ip;
        IpInfo.current.countryCode = lookup.countryCode;
        IpInfo.current.isp = lookup.org;
        String group = chooseGroup(lookup.countryCode, lookup.org);
        if (group == null) {
            return false;
        }
        // Every field is filled before this replaces activeClient, so the old client stays in
        // place until the new one is complete.
        ActiveClient client = new ActiveClient();
        client.countryCode = lookup.countryCode;
        client.group = group;
        client.expectedAddress = lookup.ip;
        activeClient = client;
        AppConfig.countryCode = lookup.countryCode;
        // Country and region get the same code, and user and server group get the same group.
        AppConfig.region = lookup.countryCode;
        AppConfig.userGroup = group;
        AppConfig.serverGroup = group;
        return loader.loadGroup(group);
    }

    /**
     * The first group whose country is the client's (any case; "" fits every country) and whose
     * isp is "" or found in the client's provider name (any case); null when none fits.
     */
    public static String chooseGroup(String countryCode, String isp) {
        // List order decides the result. For example, with groups [{country:""}, {country:"DE"}]
        // the first always wins, so specific groups must come before catch-all ones.
        for (HashMap<String, String> group : AppConfig.groups) {
            String country = group.containsKey("country") ? group.get("country") : "";
            // The isp text is lower-cased here and the provider below, so case never matters. The
            // provider's toLowerCase runs only when the group names an isp, and then a null isp
            // argument throws.
            String groupIsp = group.containsKey("isp") ? group.get("isp").toLowerCase() : "";
            if ((country.equals("") || country.equalsIgnoreCase(countryCode))
                    && (groupIsp.equals("") || isp.toLowerCase().contains(groupIsp))) {
                return group.get("group");
            }
        }
        return null;
    }

    /**
     * Gives null for a missing key, a JSON null or a non-object value, so callers need just one
     * null check.
     */
    private static JsonObject child(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * The client as the start found it: its country, its group and its real public address.
     */
    public static final class ActiveClient {
        public String countryCode = "";
        public String group = "";
        public String expectedAddress = "";
    }
}
