package app.whitelist;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/** Domains whose pages may run JavaScript (table JAVASCRIPT). */
public class JavascriptWhitelist extends DomainWhitelist {

    /**
     * Shared by every instance. Each constructor refills it from the table.
     */
    public static final List<String> domains = new LinkedList<>();

    public JavascriptWhitelist(final Context context) {
        super(context, "JAVASCRIPT", domains);
    }

}
