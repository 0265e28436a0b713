package app.whitelist;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/** Domains whose pages may keep cookies (table COOKIE). */
public class CookieWhitelist extends DomainWhitelist {

    /**
     * Shared by every instance. Each constructor refills it from the table.
     */
    public static final List<String> domains = new LinkedList<>();

    public CookieWhitelist(final Context context) {
        super(context, "COOKIE", domains);
    }

}
