package app.whitelist;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

import app.concurrent.RecordAction;

/**
 * A list of domains kept in one database table, with a copy in memory that page loads are matched
 * against. A domain covers itself and its subdomains.
 */
public abstract class DomainWhitelist {

    private final Context context;
    private final String table;
    private final List<String> cache;

    protected DomainWhitelist(final Context context, final String table, final List<String> cache) {
        this.context = context;
        this.table = table;
        this.cache = cache;
        final RecordAction action = new RecordAction(context);
        action.open(false);
        // Cleared and refilled under the list's own lock, which isWhite also holds, so a match
        // never sees a half-filled list.
        synchronized (cache) {
            cache.clear();
            cache.addAll(action.listDomains(table));
        }
        action.close();
    }

    public synchronized void addDomain(final String domain) {
        final RecordAction action = new RecordAction(context);
        action.open(true);
        action.addDomain(domain, table);
        action.close();
        // The table is written before the copy in memory changes. New domains go to the front.
        cache.add(0, domain);
    }

    public synchronized void removeDomain(final String domain) {
        final RecordAction action = new RecordAction(context);
        action.open(true);
        action.deleteDomain(domain, table);
        action.close();
        cache.remove(domain);
    }

    /** Whether the page at url is on this list. */
    public boolean isWhite(final String url) {
        // A null url, or one without a host such as "about:blank", never matches.
        final String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        final String name = host.toLowerCase(Locale.ROOT);
        synchronized (cache) {
            for (final String domain : cache) {
                final String entry = domain.toLowerCase(Locale.ROOT);
                if (name.equals(entry) || name.endsWith("." + entry)) {
                    return true;
                }
            }
        }
        return false;
    }

}
