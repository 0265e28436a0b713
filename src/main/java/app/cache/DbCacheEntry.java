/*
 * Loads synchronously from text already in the params under cacheData, with no request and no
 * thread. The text is decoded into rawData under dataLock and then parsed into a JsonObject under
 * parsedLock. The constructor keeps the caller's map itself and writes type cache into it, so the
 * caller sees that change.
 */
package app.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obrevia.app.backend.DocuDB;

import java.io.StringReader;
import java.util.HashMap;

public final class DbCacheEntry extends CacheEntry {

    @Override
    public final void load() {
        try {
            encryptedData = params.get("cacheData");
            // A null or empty cacheData skips both steps, leaving rawData "" and parsed null, so
            // the entry never reports loaded.
            if (encryptedData != null && !"".equals(encryptedData)) {
                synchronized (dataLock) {
                    rawData = "";
                    try {
                        rawData = DocuDB.getDeData(encryptedData);
                    } catch (Exception e) {
                    }
                }
                synchronized (parsedLock) {
                    JsonObject parsed = null;
                    try {
                        JsonElement jsonElement = JsonParser.parseReader(new StringReader(rawData));
                        if (jsonElement instanceof JsonObject) {
                            parsed = jsonElement.getAsJsonObject();
                        }
                    } catch (Exception e) {
                    }
                    this.parsed = parsed;
                    this.parsed.toString();
                }

            }
        } catch (Exception e) {
        }
    }

    public DbCacheEntry(HashMap<String, String> params) {
        this.params = params;
        this.params.put("type", "cache");
    }

}
