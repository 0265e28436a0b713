package app.cache;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads config JSON into the string maps the program keeps.
 */
public final class ConfigParser {
    /**
     * The object's plain values under prefix + name; a nested object's values are read under
     * prefix + name + "."; arrays are left out. A null object gives an empty map.
     */
    public static HashMap<String, String> readValues(JsonObject object, String prefix) {
        HashMap<String, String> values = new HashMap<>();
        if (object == null) {
            return values;
        }
        // For example, {"a":1,"b":{"c":"x"}} read with prefix "" gives a=1 and b.c=x.
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            JsonElement value = member.getValue();
            if (value.isJsonPrimitive()) {
                // Numbers and booleans are kept as their text. A JSON null is neither a primitive
                // nor an object, so it is skipped.
                values.put(prefix + member.getKey(), value.getAsString());
            } else if (value.isJsonObject()) {
                // When two keys flatten to the same name, the one read later replaces the earlier.
                values.putAll(readValues(value.getAsJsonObject(), prefix + member.getKey() + "."));
            }
        }
        return values;
    }

    /**
     * The values of each object in the array under key; a missing key or non-array gives an empty
     * list, and items that are not objects are skipped.
     */
    public static ArrayList<HashMap<String, String>> listChildren(JsonObject object, String key) {
        ArrayList<HashMap<String, String>> children = new ArrayList<>();
        JsonElement array = object == null ? null : object.get(key);
        if (array == null || !array.isJsonArray()) {
            return children;
        }
        for (JsonElement item : (JsonArray) array) {
            if (item.isJsonObject()) {
                children.add(readValues(item.getAsJsonObject(), ""));
            }
        }
        return children;
    }
}
