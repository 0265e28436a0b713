/*
 * Checks one URL from a shared array, chosen by index. It sets the shared CryptoUtil.urlReachable
 * flag when the response body is longer than ten characters and never clears it, so any one task
 * succeeding is enough.
 */
package app.ipinfo;

import app.cache.CryptoUtil;
import app.cache.HttpUtil;

import java.util.HashMap;

public final class UrlProbeTask implements Runnable {
    public final String[] urls;
    public final int index;

    public UrlProbeTask(final int index, final String[] urls) {
        this.urls = urls;
        this.index = index;
    }

    @Override
    public final void run() {
        final String body = HttpUtil.httpGet(2000, this.urls[this.index], new HashMap<>());
        if (body.length() > 10) {
            CryptoUtil.urlReachable.set(true);
        }
    }
}
