package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class ConfigParserTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void readsPlainAndNestedValuesAndSkipsArrays() {
        JsonObject object = json("{\"adsMode\":\"Local\",\"limit\":30,\"geo\":{\"url\":\"u\"},\"list\":[1]}");
        // The TreeMap sorts keys so the text does not depend on map order; nested keys join with a
        // dot and the array is left out.
        assertEquals("{adsMode=Local, geo.url=u, limit=30}",
                new java.util.TreeMap<>(ConfigParser.readValues(object, "")).toString());
    }

    @Test
    public void listChildrenSkipsWhatIsNotAnObjectList() {
        // A list of one object and one string yields one child; an object, a missing key or a null
        // parent yields none.
        JsonObject object = json("{\"groups\":[{\"group\":\"A\"},\"text\"],\"apps\":{\"name\":\"x\"}}");
        assertEquals(1, ConfigParser.listChildren(object, "groups").size());
        assertTrue(ConfigParser.listChildren(object, "apps").isEmpty());
        assertTrue(ConfigParser.listChildren(object, "missing").isEmpty());
        assertTrue(ConfigParser.listChildren(null, "groups").isEmpty());
    }

    @Test
    public void aSourceOfMissingOrUnknownTypeGivesNoEntry() {
        java.util.HashMap<String, String> source = new java.util.HashMap<>();
        assertEquals(null, ServerConfigLoader.createEntry(source));
        // An unknown type is treated like a missing one.
        source.put("type", "ftp");
        assertEquals(null, ServerConfigLoader.createEntry(source));
    }

    // The config stand-in's files hold the JSON between "{{{" and "}}}".
    @Test
    public void bracedPayloadIsCutOutOrEmpty() {
        // Cutting starts right after the first three braces, so the fourth stays as the payload's
        // own opening brace.
        assertEquals("{\"a\":1}\n", CacheEntry.extractBraced("x{{{{\"a\":1}\n}}}y"));
        // No markers give an empty string, not null.
        assertEquals("", CacheEntry.extractBraced("no payload"));
    }
}
