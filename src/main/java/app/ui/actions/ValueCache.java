package app.ui.actions;

import java.util.HashMap;

/*Utility that holds a static cache map with a default lookup value.*/
public final class ValueCache {
    public static HashMap cache;

    static {
        cache = new HashMap();
    }

    /*Return the cached value for the key, or 5 if not cached.*/
    public static int getCachedValue(String key) {
        if (cache.containsKey(key)) {
            return ((Integer) cache.get(key)).intValue();
        }
        // Absent keys fall back to 5. A key mapped to null throws on unboxing.
        return 5;
    }
}
