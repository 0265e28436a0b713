package app.ads.helpers;

import adevents.AdEventListener;
import adevents.LoadError;

/**
 * When a native ad fails to load, removes its key from both the pending list and the cache so it
 * can be requested again.
 */
public final class NativeAdFailListener extends AdEventListener {
    public final String key;

    public NativeAdFailListener(String adUnitId, String key) {
        this.key = key;
    }

    @Override
    public final void onFailedToLoad(LoadError loadAdError) {
        loadAdError.toString();
        NativeAdHelper.pendingAdKeys.remove(this.key);
        NativeAdHelper.nativeAds.remove(this.key);
    }
}
