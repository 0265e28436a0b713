package app.flags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.cache.ServerEntry;
import config.AppConfig;

/**
 * The promoted apps ("For you") from the config: the entries of the user's group whose type is
 * one of the ";"-separated types, as the startup builds them.
 */
public final class FlagLoader {
    /** kind names the caller (0 the disconnect dialog, 1 the session report); both get the same list. */
    public static ArrayList<ServerEntry> loadEntries(int kind, String types) {
        List<String> wanted = Arrays.asList(types.split(";"));
        ArrayList<ServerEntry> entries = new ArrayList<>();
        for (HashMap<String, String> entry : AppConfig.promoEntries) {
            String type = entry.get("type") == null ? "" : entry.get("type");
            if (wanted.contains(type) && Arrays.asList(entry.get("group").split(";")).contains(AppConfig.userGroup)) {
                entries.add(new ServerEntry(type, entry.get("name"), entry.get("packageName"), entry.get("description"),
                        entry.get("icon"), entry.get("image"), entry.get("buttonText"), entry.get("buttonColor"), entry.get("url")));
            }
        }
        return entries;
    }
}
