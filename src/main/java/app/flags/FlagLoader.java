package app.flags;

import app.cache.PromoEntry;
import config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The house promotions: the config's promo entries for the user's group whose type is one of
 * the given ones (';'-separated), such as "Full" for the full-screen promo or "App;Game;Web" for
 * the "For you" lists.
 */
public final class FlagLoader {
    /**
     * kind is not read; only types decides which entries are returned.
     */
    public static ArrayList<PromoEntry> loadEntries(int kind, String types) {
        List<String> wanted = Arrays.asList(types.split(";"));
        ArrayList<PromoEntry> entries = new ArrayList<>();
        for (HashMap<String, String> entry : AppConfig.promoEntries) {
            // A missing group splits to [""], so the entry matches only when userGroup is "". For
            // example, group "a;b" serves users of group a or group b.
            String group = entry.get("group") == null ? "" : entry.get("group");
            // The type and each group name must match exactly, including case.
            if (wanted.contains(entry.get("type")) && Arrays.asList(group.split(";")).contains(AppConfig.userGroup)) {
                entries.add(new PromoEntry(entry.get("type"), entry.get("name"), entry.get("packageName"),
                        entry.get("description"), entry.get("icon"), entry.get("image"), entry.get("buttonText"),
                        entry.get("buttonColor"), entry.get("url")));
            }
        }
        return entries;
    }
}
