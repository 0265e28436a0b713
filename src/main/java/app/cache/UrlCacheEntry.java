/*
 * Cache entry whose load hands itself to a FetchTask on a new thread and returns without waiting.
 */
package app.cache;

import java.util.HashMap;

public final class UrlCacheEntry extends CacheEntry {

    @Override
    public final void load() {
        Thread loadThread = new Thread(new FetchTask(this));
        loadThread.start();
    }

    public UrlCacheEntry(HashMap<String, String> params) {
        this.params = params;
    }
}
