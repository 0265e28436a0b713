package app.cache;

import com.obrevia.app.App;

import java.util.ArrayList;
import java.util.HashMap;

import app.ipinfo.Prefs;

/**
 * The server list that the group's server file gives ("Servers": name, addr, port, protocol,
 * country, ...), the chosen server (prefs "selectedServer", "countryIsoCode") and the recently used
 * servers (pref "recentServers", one "time,name,country,purpose" line each, newest first).
 */
public final class ServerList {
    public static ArrayList<HashMap<String, String>> servers = new ArrayList<>();

    /**
     * The server whose id, or else name, equals the given name; null when none does.
     */
    public static HashMap<String, String> findServerByName(String name) {
        for (HashMap<String, String> server : servers) {
            // A server that has an id is matched by id only, never by its name.
            String key = server.containsKey("id") ? server.get("id") : server.get("name");
            if (key != null && key.equals(name)) {
                return server;
            }
        }
        return null;
    }

    /**
     * Keeps the stored choice when it is still in the list, else chooses the first server.
     */
    public static void selectServer() {
        // With an empty list the stored choice is kept, even if it no longer exists.
        if (servers.isEmpty() || findServerByName(Prefs.getString2(App.instance, "selectedServer")) != null) {
            return;
        }
        choose(servers.get(0));
    }

    /**
     * Chooses the first server of the given country; nothing changes when the list has none.
     */
    public static void selectCountry(String countryCode) {
        for (HashMap<String, String> server : servers) {
            // Case is ignored here, and a server with no country never matches. A null countryCode
            // throws.
            if (countryCode.equalsIgnoreCase(server.get("country"))) {
                choose(server);
                return;
            }
        }
    }

    private static void choose(HashMap<String, String> server) {
        // This stores the same key findServerByName matches on, so the choice is found again
        // later.
        Prefs.putString2(App.instance, "selectedServer", server.containsKey("id") ? server.get("id") : server.get("name"));
        Prefs.putString2(App.instance, "countryIsoCode", server.containsKey("country") ? server.get("country") : "");
    }

    /**
     * Puts the chosen server first in the recent list (each server once, at most five).
     */
    public static void refreshRecent() {
        String name = Prefs.getString2(App.instance, "selectedServer");
        HashMap<String, String> server = findServerByName(name);
        if (server == null) {
            return;
        }
        StringBuilder recent = new StringBuilder();
        // Builds a line such as "12345,srv1,DE," (an empty purpose still ends with a comma). A
        // name containing a comma or newline breaks the four-field split, and its line is dropped
        // on load.
        recent.append(System.currentTimeMillis()).append(',').append(name).append(',')
                .append(server.containsKey("country") ? server.get("country") : "").append(',')
                .append(server.containsKey("purpose") ? server.get("purpose") : "");
        // Counting starts at 1 for the new line, so at most four older lines follow, five in all.
        int count = 1;
        for (String[] entry : loadRecent()) {
            // The chosen server's older line is skipped without counting, so each server appears
            // once.
            if (count < 5 && !entry[1].equals(name)) {
                recent.append('\n').append(String.join(",", entry));
                count++;
            }
        }
        Prefs.putString2(App.instance, "recentServers", recent.toString());
    }

    /**
     * The recent entries as {time, name, country, purpose}.
     */
    public static ArrayList<String[]> loadRecent() {
        ArrayList<String[]> recent = new ArrayList<>();
        for (String line : Prefs.getString2(App.instance, "recentServers").split("\n")) {
            // Limit -1 keeps trailing empty fields, so an empty purpose still gives four parts.
            // Any other line is dropped, including the single empty line of an empty pref.
            String[] entry = line.split(",", -1);
            if (entry.length == 4) {
                recent.add(entry);
            }
        }
        return recent;
    }
}
