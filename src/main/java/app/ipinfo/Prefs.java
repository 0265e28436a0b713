/*
 * Static shortcuts for reading and writing single values, used for settings such as the language
 * that AppUtils.formatDuration reads. Getters return a fixed default when a key is absent: an
 * empty string, false or 0.
 */
package app.ipinfo;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.obrevia.app.App;

import java.util.Set;

/**
 * Every method uses the default preferences file; writes use apply, so
 * they are asynchronous.
 */
public final class Prefs {
    /**
     * Matching is a plain substring test, so part "id" removes both "user_id" and "idle". Each
     * match gets its own edit and apply.
     */
    public static void removeKeysContaining(App context, String part) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> keySet = sharedPreferences.getAll().keySet();
        for (String key : keySet) {
            if (key.contains(part)) {
                sharedPreferences.edit().remove(key).apply();
            }
        }
    }

    public static String getString2(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static boolean getBoolean2(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static int getInt2(ContextWrapper context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /**
     * Takes the value first, unlike the other setters, which take it last.
     */
    public static void putInt2(int value, Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong2(App context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
