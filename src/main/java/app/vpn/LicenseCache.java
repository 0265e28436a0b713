package app.vpn;

import androidx.preference.PreferenceManager;

import com.obrevia.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.cache.DbCacheEntry;
import app.cache.ServerConfigLoader;
import app.ipinfo.AppUtils;
import app.ipinfo.Clock;
import app.ipinfo.Prefs;

/**
 * Holds the fields of the last pin whose UID matched this device. It stays unchanged on every
 * earlier return.
 */
public final class LicenseCache {
    public static HashMap<String, String> cachedData = new HashMap<>();

    // Checks the pin: 2 = valid, 3 = invalid, 4 = expired, 5 = issued for another device
    public static int checkLicense(String licenseKey) {
        AppUtils.getDeviceIdCode();
        // State 1 is set before any check, so every early return below leaves the app on the free
        // state.
        TrialState.setState(1);

        // Try the cached pin response first
        ServerConfigLoader loader = new ServerConfigLoader();
        loader.config = new HashMap<>();
        loader.config.put("type", "cache");
        loader.config.put("cacheType", "pin");
        loader.config.put("cacheData", Prefs.getString2(App.instance, "cache*p"));

        String cachedBody = loader.config.get("cacheData");
        DbCacheEntry cacheEntry = new DbCacheEntry(loader.config);
        cacheEntry.load();

        String fetchResult;

        // Cached content is used even when stale. The background fetch result is not used by this
        // call.
        if (!"".equals(cacheEntry.rawData)) {
            // Cache has data — refresh in background when older than an hour
            long cacheAge = Clock.now() - PreferenceManager.getDefaultSharedPreferences(App.instance)
                    .getLong("cache*t*p", 0L);
            // 3600000 ms is one hour. A missing timestamp reads as 0, so it always counts as
            // stale.
            if (cacheAge > 3600000L) {
                Runnable fetchTask = () -> loader.getPinned(licenseKey);
                new Thread(fetchTask).start();
            }
            fetchResult = cacheEntry.rawData;
        } else {
            // No cache — fetch from server (blocking)
            fetchResult = loader.getPinned(licenseKey);
        }

        // An empty response is treated like an invalid pin.
        if ("".equals(fetchResult)) return 3;

        // Parse key-value pairs from response
        HashMap<String, String> parsed = new HashMap<>();
        // Each line is split on ": ", e.g. "UID: abc" gives UID=abc. Lines with no separator or a
        // second ": " are dropped. A repeated key keeps its last value.
        String[] lines = fetchResult.split("\n");
        for (String line : lines) {
            String[] parts = line.split(": ");
            if (parts.length == 2) {
                parsed.put(parts[0], parts[1]);
            }
        }
        parsed.toString();

        // Must contain UID and must match device
        if (!parsed.containsKey("UID")) return 3;
        boolean deviceMatch = AppUtils.getDeviceIdCode().equals(parsed.get("UID"));
        // A mismatch returns before cachedData is replaced, so the previous pin's fields stay in
        // use.
        if (!deviceMatch) return 5;

        cachedData = parsed;
        AppUtils.getDeviceIdCode();

        cachedData.get("UID");
        Date expiry = parseExpiry(cachedData.get("Expiry"));
        // A missing or unparsable expiry counts as invalid.
        if (expiry == null) return 3;

        // Check expiry
        expiry.getTime();
        Clock.now();
        if (expiry.getTime() < Clock.now()) {
            // Expired — clear all caches, return 4
            Prefs.removeKeysContaining(App.instance, "cache*p");
            Prefs.removeKeysContaining(App.instance, "cache*t*p");
            Prefs.removeKeysContaining(App.instance, "pin");
            return 4;
        }

        // Valid — set trial state by type
        String type = cachedData.get("Type");
        int resultCode;
        if ("TP".equals(type)) {
            resultCode = 2;
            TrialState.setState(2); // trial pin
        } else if ("PP".equals(type)) {
            resultCode = 3;
            TrialState.setState(3); // paid pin
        } else if ("SP".equals(type)) {
            resultCode = 5;
            TrialState.setState(5); // special pin
        } else if ("GP".equals(type)) {
            resultCode = 4;
            TrialState.setState(4); // game pin
        } else {
            resultCode = 5; // unknown type keeps the free state
        }

        // Still on the free state means the pin type was not recognised
        if (TrialState.trialState == 1) return 3;
        // Every recognised type returns 2, so callers read the plan from TrialState.trialState.
        return 2;
    }

    // Days remaining until expiry
    public static long daysLeft() {
        // convert truncates toward zero: 36 hours left gives 1, and 12 hours past expiry gives 0.
        // A missing expiry throws and returns 0.
        try {
            Date expiry = parseExpiry(cachedData.get("Expiry"));
            Date now = new Date();
            long diffMs = expiry.getTime() - now.getTime();
            return TimeUnit.DAYS.convert(diffMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return 0;
        }
    }

    // Tries "yyyy-MM-dd HH:mm:ss" then "yyyy-MM-dd" (UTC)
    public static Date parseExpiry(String str) {
        // The full pattern goes first because "yyyy-MM-dd" also parses the start of a full
        // timestamp and drops the time. Null input fails both and returns null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.parse(str);
        } catch (Exception e) {
            try {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                return sdf2.parse(str);
            } catch (Exception e2) {
                return null;
            }
        }
    }
}
