package text;

/**
 * Text helpers for the recent-locations strip.
 */
public final class TextUtil {
    // The parts one after another, as in join("#", purpose) for a "#Streaming" tag.
    public static String join(String... parts) {
        // No separator is added, and a null part appends the text "null".
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
