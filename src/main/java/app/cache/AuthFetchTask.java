/*
 * Fills an AuthCacheEntry on a background thread. It decrypts the credentials param, reads
 * access_token from that JSON and sends it as a bearer header on a GET of url, fileName and urlExt
 * joined. It keeps only the text between the {{{ and }}} markers, decodes that into rawData and
 * parses it into parsed. rawData is written under dataLock and parsed under parsedLock, the locks
 * isLoaded reads under. Every exception is swallowed, which leaves the entry not loaded.
 */
package app.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obrevia.app.backend.DocuDB;

import java.io.StringReader;
import java.util.HashMap;

public final class AuthFetchTask implements Runnable {

    public final AuthCacheEntry entry;

    @Override
    public final void run() {

        JsonObject parsed = null;

        AuthCacheEntry entry = this.entry;
        try {
            // The decrypted credentials must be a JSON object holding a string access_token;
            // otherwise a get or getAsString call throws and the outer catch ends the task with
            // nothing loaded.
            String data = CryptoUtil.decrypt(entry.params.get("credentials"));

            JsonElement parsedAuth = JsonParser.parseReader(new StringReader(data));
            entry.encryptedData = "";

            String token = parsedAuth.getAsJsonObject().get("access_token").getAsString();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("authorization", "Bearer " + token);
            entry.encryptedData = HttpUtil.httpGet(20000, entry.params.get("url") + entry.params.get("fileName") + entry.params.get("urlExt"), headers);
            entry.encryptedData = CacheEntry.extractBraced(entry.encryptedData);
            if (!"".equals(entry.encryptedData)) {
                synchronized (entry.dataLock) {
                    // Reset before decoding so a throwing decode leaves "" instead of older text,
                    // which keeps a Raw entry unloaded.
                    entry.rawData = "";
                    try {
                        entry.rawData = DocuDB.getDeData(entry.encryptedData);
                    } catch (Exception ignored) {
                    }
                }
                synchronized (entry.parsedLock) {
                    String rawData = entry.rawData;
                    try {
                        JsonElement jsonElement = JsonParser.parseReader(new StringReader(rawData));
                        if (jsonElement instanceof JsonObject) {
                            parsed = jsonElement.getAsJsonObject();
                        }
                    } catch (Exception ignored) {
                    }
                    // Assigned even when parsing failed or gave a non-object, so parsed is null in
                    // those cases.
                    entry.parsed = parsed;
                }
            }

        } catch (Exception ignored) {
        }


    }

    public AuthFetchTask(AuthCacheEntry entry) {
        this.entry = entry;
    }
}
