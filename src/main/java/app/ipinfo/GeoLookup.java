package app.ipinfo;

import a8.p_2;

import java.util.HashMap;

public final class GeoLookup {
    public String ip = "";
    public String countryCode = "";
    public String country = "";
    public String region = "";
    public String isp = "";
    public String url = "";

    /**
     * Strips every "?" from the "url" entry, then appends "?key=" plus the "pid" entry only when
     * that entry is non-empty.
     */
    public GeoLookup(HashMap<String, String> map) {
        String value = map.containsKey("url") ? map.get("url").replace("?", "") : "";
        String str = map.containsKey("pid") ? map.get("pid") : "";
        this.url = value;
        if (!str.equals("")) {
            this.url += "?key=" + str;
        }
    }

    /**
     * A field missing from the response leaves an empty string; the IP comes from "query".
     */
    public final void parseResponse(p_2 result) {
        ip = result.b.containsKey("query") ? result.j("query").i() : "";
        countryCode = result.b.containsKey("countryCode") ? result.j("countryCode").i() : "";
        country = result.b.containsKey("country") ? result.j("country").i() : "";
        region = result.b.containsKey("region") ? result.j("region").i() : "";
        isp = result.b.containsKey("isp") ? result.j("isp").i() : "";
    }
}
