/*
 * Fills a UrlCacheEntry on a background thread with a GET of url, fileName and urlExt joined, sent
 * with an empty header map. Only the text between {{{ and }}} is kept in encryptedData. That text
 * is decoded into rawData under dataLock and parsed into parsed under parsedLock. Exceptions at
 * every step are swallowed, so the poller in createEntry learns of a failure only by timing out.
 */
package app.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obrevia.app.backend.DocuDB;

import java.io.StringReader;
import java.util.HashMap;

public final class FetchTask implements Runnable {
    
    public final UrlCacheEntry entry;

    @Override
    public final void run() {
        UrlCacheEntry entry = this.entry;
        JsonObject parsed = null;
        try {
            entry.encryptedData = HttpUtil.httpGet(20000, entry.params.get("url") + entry.params.get("fileName") + entry.params.get("urlExt"), new HashMap<String, String>());
            entry.encryptedData = CacheEntry.extractBraced(entry.encryptedData);
            if (!"".equals(entry.encryptedData)) {
                synchronized (entry.dataLock) {
                    // Cleared before decoding so a thrown decode leaves "" and a Raw entry stays
                    // unloaded instead of keeping older text.
                    entry.rawData = "";
                    try {
                        entry.rawData = DocuDB.getDeData(entry.encryptedData);
                    } catch (Exception ignored) {
                    }
                }
                synchronized (entry.parsedLock) {
                    try {
                        JsonElement parse = JsonParser.parseReader(new StringReader(entry.rawData));
                        if (parse instanceof JsonObject) {
                            parsed = parse.getAsJsonObject();
                        }
                    } catch (Exception ignored) {
                    }
                    entry.parsed = parsed;
                }
            }
        } catch (Exception ignored) {
        }
    }

    public FetchTask(UrlCacheEntry entry) {
        this.entry = entry;
    }
}
