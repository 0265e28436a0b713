package app.helper;

import android.net.Uri;
import android.util.Patterns;

import org.apache.commons.validator.routines.DomainValidator;

/** Tells addresses, domains and search words apart, and builds search addresses. */
public final class UrlHelper {

    /** Search engines by GridItem value: name and the address the query is appended to. */
    public static final String[][] SEARCH_ENGINES = {
            {"DuckDuckGo", "https://duckduckgo.com/?q="},
            {"Startpage", "https://www.startpage.com/do/search?query="},
            {"Wikipedia", "https://en.wikipedia.org/w/index.php?search="},
    };

    private UrlHelper() {
    }

    public static boolean isValidDomain(final String domain) {
        return DomainValidator.getInstance().isValid(domain);
    }

    public static boolean isURL(final String text) {
        // Text with a space is always searched, even when the rest would match as an address.
        return !text.contains(" ") && Patterns.WEB_URL.matcher(text).matches();
    }

    /** The address to load for what was typed: the address itself, or a search for the words. */
    public static String queryWrapper(final int engine, final String text) {
        if (isURL(text)) {
            return text.contains("://") ? text : "https://" + text;
        }
        // engine indexes SEARCH_ENGINES (0 to 2). The words are percent-encoded, so "a b" is sent
        // as "a%20b".
        return SEARCH_ENGINES[engine][1] + Uri.encode(text);
    }

}
