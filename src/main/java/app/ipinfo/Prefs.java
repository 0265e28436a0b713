package app.ipinfo;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.obrevia.app.App;

import java.util.Set;

/**
 * Every method uses the preferences file named by e_2.a(context) in mode 0; writes use apply, so
 * they are asynchronous.
 */
public final class Prefs {
    /**
     * Removes every key that contains the given substring; each removal is a separate edit.
     */
    public static void removeKeysContaining(App context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(androidx.preference.e_2.a(context), 0);
        Set<String> keySet = sharedPreferences.getAll().keySet();
        for (String str2 : keySet) {
            if (str2.contains(str)) {
                sharedPreferences.edit().remove(str2).apply();
            }
        }
    }

    /**
     * Missing keys read as "", false or 0 in the matching getters.
     */
    public static String getString2(Context context, String key) {
        return context.getSharedPreferences(androidx.preference.e_2.a(context), 0).getString(key, "");
    }

    public static boolean getBoolean2(Context context, String key) {
        return context.getSharedPreferences(androidx.preference.e_2.a(context), 0).getBoolean(key, false);
    }

    public static int getInt2(ContextWrapper context, String key) {
        return context.getSharedPreferences(androidx.preference.e_2.a(context), 0).getInt(key, 0);
    }

    public static void putInt2(int value, Context context, String key) {
        context.getSharedPreferences(androidx.preference.e_2.a(context), 0).edit().putInt(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        context.getSharedPreferences(androidx.preference.e_2.a(context), 0).edit().putString(key, value).apply();
    }

    public static void putBoolean2(Context context, String str, boolean z) {
        context.getSharedPreferences(androidx.preference.e_2.a(context), 0).edit().putBoolean(str, z).apply();
    }

    public static void putLong2(App context, String key, long value) {
        context.getSharedPreferences(androidx.preference.e_2.a(context), 0).edit().putLong(key, value).apply();
    }
}
