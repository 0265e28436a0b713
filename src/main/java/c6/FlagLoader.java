package c6;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.cache.CacheReader;
import app.cache.PromoEntry;
import config.AppConfig;

/**
 * Reads a promoted app's downloaded images: image index of name is "<name>_img<index>.png".
 */
public final class FlagLoader {
    /**
     * The promoted apps of the user's group (those whose images the startup downloads) whose
     * type is one of types (";"-separated), from index from of the config's list.
     */
    public static ArrayList<PromoEntry> loadEntries(int from, String types) {
        ArrayList<PromoEntry> entries = new ArrayList<>();
        java.util.List<String> wanted = Arrays.asList(types.split(";"));
        // from is capped at the list size, so a start past the end gives an empty result rather
        // than an exception.
        for (HashMap<String, String> entry : AppConfig.promoEntries.subList(Math.min(from, AppConfig.promoEntries.size()), AppConfig.promoEntries.size())) {
            // An entry without a group is matched as an empty group string.
            String group = entry.get("group") == null ? "" : entry.get("group");
            // type and group are both ";"-separated. The entry matches when its type is wanted and
            // any of its groups equals the user's group.
            if (wanted.contains(entry.get("type")) && Arrays.asList(group.split(";")).contains(AppConfig.userGroup)) {
                entries.add(new PromoEntry(entry.get("type"), entry.get("name"), entry.get("packageName"), entry.get("description"),
                        entry.get("icon"), entry.get("image"), entry.get("buttonText"), entry.get("buttonColor"), entry.get("url")));
            }
        }
        return entries;
    }

    public static Bitmap loadMedia(int index, Context context, String name) {
        // For example, name "app" and index 2 read "app_img2.png".
        return CacheReader.readCachedBitmap(context, name + "_img" + index + ".png");
    }
}
