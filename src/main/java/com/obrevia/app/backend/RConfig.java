/*
 * Answers lookups against the named tables Providers, Api and Apps of a provider source, and loads
 * a DocuDB file addressed from that source's URL or a Google Drive id. The constructor sets up the
 * source and the empty collections, and each lookup then reads its rows through getTable.
 * resolveHost builds on findProvider. A native library loads when the class initializes.
 */
package com.obrevia.app.backend;

import android.content.Context;
import android.graphics.Bitmap;

import text.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

import format.UrlFormatter;

import data.ProviderSource;

public class RConfig {

    public static final int UNSET = 0x0;

    static {
        System.loadLibrary("nativelib");
    }

    public String configName;
    public ProviderSource database;
    public ArrayList<ProviderSource> sources;
    public ArrayList<String> groups;
    public ArrayList<String> hosts;
    public ArrayList<String> tags;
    public ArrayList<String> urls;

    public HashMap<String, Bitmap> icons;
    public HashMap<String, String> providerMap;

    /**
     * Returns the "gh" value of the matching provider row, which is null if that row lacks the
     * key. With no matching row it passes the group and "_c" to TextUtil.concat.
     */
    public final String resolveHost(String group) {
        HashMap<String, String> provider = findProvider(group);
        if (provider == null) {
            return TextUtil.concat(group, "_c");
        }
        return provider.get("gh");
    }

    /**
     * Returns the group of the first Providers row whose country equals the argument and whose isp
     * contains the argument, both ignoring case, or "" when none match. For example, a row with
     * "US" and "Comcast Cable" matches "us" and "comcast". Missing keys count as "", so a row
     * without an isp matches only an empty isp. A null argument throws on every row, and each
     * throw is printed and skipped.
     */
    public final String findGroup(String country, String isp) {
        ArrayList<HashMap<String, String>> kkk = database.getTable("Providers");
        for (HashMap<String, String> regx : kkk) {
            try {
                String providerCountry = "";
                String providerIsp = "";
                String providerGroup = "";
                if (regx.containsKey("country")) providerCountry = regx.get("country");
                if (regx.containsKey("isp")) providerIsp = regx.get("isp");
                if (regx.containsKey("group")) providerGroup = regx.get("group");
                String setup = providerCountry.toLowerCase();
                String finish = country.toLowerCase();
                String group = providerGroup;
                String upd = providerIsp.toLowerCase();
                String ispLower = isp.toLowerCase();
                String sas = group;
                if (setup.equals(finish) && upd.contains(ispLower)) {
                    return sas;
                }
            } catch (Exception ext) {
                ext.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the first Api row whose "type" equals the argument, or a new empty map when none
     * does.
     */
    public final HashMap<String, String> findApi(String type) {
        HashMap<String, String> res = new HashMap<>();
        ArrayList<HashMap<String, String>> map = database.getTable("Api");
        for (final HashMap<String, String> h : map) {
            if (type.equals(h.get("type"))) {
                res = h;
                break;
            }
        }
        return res;
    }

    /**
     * A URL containing "google" becomes a Drive v3 media link for id. Otherwise the last path
     * segment is replaced, so ".../cfg/main.json" with "a.json" gives ".../cfg/a.json", and a URL
     * without "/" gives just deffile.
     */
    public final DocuDB loadDocuDb(Context ctx, String deffile, String id) {
        String file = database.getUrl();
        if (file.contains("google")) {
            file = UrlFormatter.format("https://www.googleapis.com/drive/v3/files/", id, "?alt=media");
        } else {
            file = file.substring(0, file.lastIndexOf("/") + 1) + deffile;
        }
        // An empty or null deffile returns null in both branches.
        if (deffile == null || deffile.equals("")) return null;
        DocuDB db = new DocuDB(file);
        db.load(ctx, "");
        // Blocks the calling thread, polling every 200 ms for about 5 seconds, then returns the
        // database whether or not it finished; an interrupt returns null.
        final long timeref = System.currentTimeMillis();
        while (db.isInitialized() == false) {
            try {
                //5 sec timeout
                if ((System.currentTimeMillis() - timeref) >= 5000) break;
                Thread.sleep(200);
            } catch (InterruptedException ire) {
                return null;
            }
        }
        db.isInitialized();
        return db;
    }

    /**
     * Returns the first Providers row whose "group" equals the argument, or null, which
     * resolveHost checks for.
     */
    public final HashMap<String, String> findProvider(String group) {
        ArrayList<HashMap<String, String>> data = database.getTable("Providers");
        for (HashMap<String, String> map : data) {
            if (group.equals(map.get("group"))) {
                return map;
            }
        }
        return null;
    }

    public RConfig() {
        database = new MyDB();
        sources = new ArrayList<>();
        hosts = new ArrayList<>();
        groups = new ArrayList<>();
        urls = new ArrayList<>();
        tags = new ArrayList<>();
        providerMap = null;
        icons = new HashMap<>();
    }

    public final ArrayList<HashMap<String, String>> getApps() {
        return database.getTable("Apps");
    }

}
