/*
 * Cache entry whose load starts AuthFetchTask on a new thread for itself and returns at once,
 * before any data arrives.
 */
package app.cache;

import java.util.HashMap;

public final class AuthCacheEntry extends CacheEntry {

    @Override
    public final void load() {
        Thread loadThread = new Thread(new AuthFetchTask(this));
        loadThread.start();
    }

    public AuthCacheEntry(HashMap<String, String> params) {
        this.params = params;
    }
}
