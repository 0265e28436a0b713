package app.ads.helpers;

import android.content.Context;

import com.obrevia.app.ads.AdCache;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Handles an interstitial load result. It clears the unit's pending mark, updates the cache, and
 * calls onLoaded() on success or onLoadFailed() on failure on the optional user callback.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdCache adCache;
    public final String cacheKey;
    public final String unitId;
    public final androidx.activity.result.AdFlowCallback userCallback;

    public InterstitialLoadCallback(AdCache adCache, String cacheKey, Context context, String unitId, androidx.activity.result.AdFlowCallback userCallback) {
        this.adCache = adCache;
        this.cacheKey = cacheKey;
        this.unitId = unitId;
        this.userCallback = userCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Both paths remove the unit id, so a later request for the same unit can start a new
        // load.
        adCache.interstitialIds.remove(this.unitId);
        adCache.interstitialAds.remove(this.cacheKey);
        androidx.activity.result.AdFlowCallback callback = this.userCallback;
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        adCache.interstitialIds.remove(this.unitId);
        // Stored under the key its readers use, the same entry that failure removes.
        synchronized (adCache.interstitialAds) {
            adCache.interstitialAds.put(this.cacheKey, interstitialAd);
        }
        // The listener is attached before the load is reported, so dismiss events also reach the
        // same user callback.
        interstitialAd.setFullScreenContentCallback(new InterstitialDismissListener(this));
        androidx.activity.result.AdFlowCallback callback = this.userCallback;
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
