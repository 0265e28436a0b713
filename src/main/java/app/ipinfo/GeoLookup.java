/*
 * Holds the web lookup's settings and result. The constructor builds the request URL from a config
 * map, and parseResponse fills the result fields from the JSON reply. Fields start as empty
 * strings, so readers never see null before a response arrives.
 */
package app.ipinfo;

import com.google.gson.JsonObject;

import java.util.HashMap;

public final class GeoLookup {
    public String ip = "";
    public String countryCode = "";
    public String country = "";
    public String region = "";
    public String isp = "";
    public String url = "";

    public GeoLookup(HashMap<String, String> map) {
        // Every "?" is removed from the configured url before the key is appended. A url ending
        // "/json?" with pid "k1" becomes one ending "/json?key=k1"; with no pid it ends "/json".
        String url = map.containsKey("url") ? map.get("url").replace("?", "") : "";
        String pid = map.containsKey("pid") ? map.get("pid") : "";
        this.url = url;
        if (!pid.equals("")) {
            this.url += "?key=" + pid;
        }
    }

    public final void parseResponse(JsonObject result) {
        // A missing member gives an empty string, and each call overwrites all five result fields
        // but not url.
        ip = result.has("query") ? result.get("query").getAsString() : "";
        countryCode = result.has("countryCode") ? result.get("countryCode").getAsString() : "";
        country = result.has("country") ? result.get("country").getAsString() : "";
        region = result.has("region") ? result.get("region").getAsString() : "";
        isp = result.has("isp") ? result.get("isp").getAsString() : "";
    }
}
