package app.cache;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Loaders fill these public fields from other threads. rawData is guarded by dataLock and parsed
 * by parsedLock, and isLoaded reads them under the same locks.
 */
public abstract class CacheEntry {
    public String encryptedData = "";
    public final Object dataLock = new Object();
    public String rawData = "";
    public JsonObject parsed = null;
    public final Object parsedLock = new Object();
    public HashMap<String, String> params = null;

    /**
     * Returns the text between the first "{{{" and the first "}}}" after it, e.g. "x{{{abc}}}y"
     * gives "abc". A missing marker, or an empty body as in "{{{}}}", gives "".
     */
    public static String extractBraced(String encryptedData) {
        if (encryptedData.equals("")) {
            return encryptedData;
        }
        int end;
        int l1end = -1;
        int l1s = encryptedData.indexOf("{{{");
        if (l1s >= 0 && (l1end = encryptedData.indexOf("}}}", l1s + 3)) >= 0) {
            end = l1end;
            l1end = l1s + 3;
            encryptedData = encryptedData.substring(l1end, end);
        } else {
            encryptedData = "";
        }
        return encryptedData;
    }

    // Raw entries are ready once decoded text exists, all others once the JSON is parsed.
    public final boolean isLoaded() {
        if ("Raw".equals(params.get("dataType"))) {
            synchronized (dataLock) {
                return !rawData.equals("");
            }
        }
        synchronized (parsedLock) {
            return parsed != null;
        }
    }

    public abstract void load();

}
