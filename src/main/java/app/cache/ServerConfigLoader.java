/*
 * Builds the server configuration in two stages and stores what it fetched in preferences for
 * later runs. createEntry picks a CacheEntry subclass from the params' type, starts its load and
 * polls until it is ready. loadGroup passes the shared config map as params to both stages, merges
 * the group values into AppConfig.serverConfig and SettingsStore, and hands the server list to
 * ServerList. getPinned reads a bundled resource through loadResources and fetches a raw file from
 * its pin sources. config must be set before loadGroup runs.
 */
package app.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.backend.DocuDB;

import app.ipinfo.Clock;
import app.ipinfo.Prefs;
import app.vpn.TrialState;

import state.AdState;

import config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.enums.Ordinals;

public final class ServerConfigLoader {

    public String[] hosts = {"host.1", "git.1", "google.1"};
    /**
     * loadGroup reads its type and passes this same map as params to every entry it creates.
     */
    public HashMap<String, String> config = null;
    public CacheEntry cacheEntry = null;
    public CacheEntry groupEntry = null;
    public CacheEntry serverEntry = null;
    public ArrayList<HashMap<String, String>> cachedGroups;

    /**
     * Maps type host or git to UrlCacheEntry, google to AuthCacheEntry and cache to DbCacheEntry;
     * any other type returns null. Url and Auth entries load on their own thread, while a Db entry
     * finishes inside load. On timeout null is returned, but a started thread keeps running and
     * may still fill the entry nobody holds.
     */
    public static CacheEntry createEntry(HashMap<String, String> params) {
        String type = params.get("type");
        if (type == null) {
            return null;
        }
        CacheEntry entry = null;
        switch (type) {
            case "host":
            case "git":
                entry = new UrlCacheEntry(params);
                break;
            case "google":
                entry = new AuthCacheEntry(params);
                break;
            case "cache":
                entry = new DbCacheEntry(params);
                break;
        }
        if (null == entry) {
            return null;
        }
        entry.load();
        // Busy-wait up to five seconds for the entry to finish loading.
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 5000) {
            if (entry.isLoaded()) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Two stages: the group file first, then a server list chosen by tier from the group's values.
     * Both stages write fileName, cacheType and cacheData into the shared config map. Returns
     * false for an unknown group or a failed group or server list load.
     */
    public final boolean loadGroup(String group) {
        String type = config.get("type");

        HashMap<String, String> groupData = null;

        Iterator<HashMap<String, String>> it = AppConfig.groups.iterator();
        while (it.hasNext()) {
            HashMap<String, String> candidate = it.next();
            if (group.equals(candidate.get("group"))) {
                groupData = candidate;
                break;
            }
        }

        if (groupData == null) {
            return false;
        }

        String fileName = "";

        // For the cache type the file name stays "" and the group text comes from the cache_g_
        // plus region preference, which the end of this method writes after a non-database load.
        if ("cache".equals(type)) {

            config.put("cacheType", "groupConf");
            config.put("cacheData", Prefs.getString2(App.instance, "cache_" + "g_" + AppConfig.region));

        } else if ("host".equals(type) || "git".equals(type)) {

            fileName = groupData.get("gh");

        } else if ("google".equals(type)) {

            fileName = groupData.get("gd");

        }

        config.put("fileName", fileName);

        CacheEntry entry;

        // A null here, from an unknown type or a timeout, makes the method return false.
        groupEntry = entry = createEntry(config);
        if (null != entry) {

            // The parsed group values overwrite any matching keys in serverConfig, and the whole
            // map is then copied into SettingsStore.values.
            AppConfig.serverConfig.putAll(ConfigParser.readValues(entry.parsed, ""));
            SettingsStore.values.putAll(AppConfig.serverConfig);

            if ("cache".equals(type)) {
                fileName = "";
                config.put("cacheType", "servers");
                config.put("cacheData", Prefs.getString2(App.instance, "cache_" + "s_" + AppConfig.region + AdState.getId()));
            } else if ("host".equals(type) || "git".equals(type)) {
                // The ordinal of the trial state picks the tier key: for example ordinal 2 gives
                // ghServersPP, and any ordinal outside 0 to 5 falls back to ghServers.
                int tIndex = Ordinals.ordinal(TrialState.trialState);
                String tKey;
                switch (tIndex) {
                    case 0:
                        tKey = "ghServers";
                        break;
                    case 1:
                        tKey = "ghServersTP";
                        break;
                    case 2:
                        tKey = "ghServersPP";
                        break;
                    case 3:
                        tKey = "ghServersGP";
                        break;
                    case 4:
                        tKey = "ghServersPPS";
                        break;
                    case 5:
                        tKey = "ghServersVIP";
                        break;
                    default:
                        tKey = "ghServers";
                        break;
                }
                // these trial states always use the PP server list
                int trialState = TrialState.trialState;
                // This test uses the raw trialState, not its ordinal, so trialState 4 gives
                // ghServersPP whatever the switch chose; the google branch has no such override.
                if (trialState == 3 || trialState == 4 || trialState == 6) {
                    tKey = "ghServersPP";
                }
                fileName = AppConfig.serverConfig.get(tKey);
            } else if ("google".equals(type)) {
                int tIndex = Ordinals.ordinal(TrialState.trialState);
                String tKey;
                switch (tIndex) {
                    case 0:
                        tKey = "gdServers";
                        break;
                    case 1:
                        tKey = "gdServersTP";
                        break;
                    case 2:
                        tKey = "gdServersPP";
                        break;
                    case 3:
                        tKey = "gdServersGP";
                        break;
                    case 4:
                        tKey = "gdServersPPS";
                        break;
                    case 5:
                        tKey = "gdServersVIP";
                        break;
                    default:
                        tKey = "gdServers";
                        break;
                }
                fileName = AppConfig.serverConfig.get(tKey);
            }
            // Overwrites the group file name in the map groupEntry also holds as params, so both
            // entries end up with the server-stage values.
            config.put("fileName", fileName);

            serverEntry = entry = createEntry(config);
            if (null == entry) {
                return false;
            }

            ServerList.servers = ConfigParser.listChildren(entry.parsed, "Servers");

            ServerList.selectServer();

            // Stores the three encrypted texts under the keys the cache branches above read back:
            // the group under the region, and the servers under the region plus AdState.getId().
            // Timestamps from Clock.now are stored alongside them.
            if (!(cacheEntry instanceof DbCacheEntry)) {

                // cache the fetched data
                String cacheM = cacheEntry.encryptedData;
                String cacheG = groupEntry.encryptedData;
                String cacheS = serverEntry.encryptedData;
                String country = AppConfig.region;
                String adId = AdState.getId();
                Prefs.putString2(App.instance, "cache_m", cacheM);
                Prefs.putLong2(App.instance, "cache_t_m", Clock.now());
                Prefs.putString2(App.instance, "cache_" + "g_" + country, cacheG);
                Prefs.putString2(App.instance, "cache_" + "s_" + country + adId, cacheS);
                Prefs.putLong2(App.instance, "cache_" + "t_" + "g_" + country + adId, Clock.now());

            }

            return true;
        }
        return false;
    }

    /**
     * Returns the rawData of the first pin-purpose resource whose entry loads, or "" if none does.
     * Each tried map is changed in place to the given fileName and dataType Raw, so isLoaded waits
     * only for decoded text, not for JSON.
     */
    public final String getPinned(String fileName) {

        loadResources();

        for (HashMap<String, String> server : cachedGroups) {
            String purpose = server.get("purpose");

            if ("pin".equals(purpose)) {

                server.put("fileName", fileName);
                server.put("dataType", "Raw");

                CacheEntry entry = createEntry(server);
                if (null != entry) {

                    String encryptedData = entry.encryptedData;
                    Prefs.putString2(App.instance, "cache*p", encryptedData);
                    Prefs.putLong2(App.instance, "cache*t*p", Clock.now());

                    return entry.rawData;
                }
            }
        }
        return "";
    }

    /**
     * Reads the bundled resource into a buffer sized by available(), decodes it and parses it.
     * After an IOException the empty buffer goes through the same decode and parse, and a result
     * that is not a JSON object leaves cachedGroups unchanged.
     */
    public final void loadResources() {
        byte[] buffer = new byte[0];
        try (InputStream is = App.instance.getResources().openRawResource(R.raw.cr_g)) {

            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }

        String rawConfig = new String(buffer);

        // Decode the bundled resource
        rawConfig = DocuDB.getDeData(rawConfig);

        // Parse the string into a JSON object.
        JsonObject parsed = null;
        try {
            JsonElement jsonElement = JsonParser.parseReader(new StringReader(rawConfig));
            if (jsonElement instanceof JsonObject) {
                parsed = jsonElement.getAsJsonObject();
            }
        } catch (Exception ignored) {
        }

        if (parsed == null) {
            return;
        }

        // getPinned picks among these child maps by purpose and builds each entry from its type.
        cachedGroups = ConfigParser.listChildren(parsed, "configResources");
    }

}
