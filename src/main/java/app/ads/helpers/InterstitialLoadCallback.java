package app.ads.helpers;

import android.content.Context;

import com.obrevia.app.ads.AdCache;

import adevents.LoadError;
import adloading.LoadResultCallback;
import interstitial.LoadedInterstitialAd;

/**
 * Handles an interstitial load result. It clears the unit's pending mark, updates the cache, and
 * calls b() on success or c() on failure on the optional user callback.
 */
public final class InterstitialLoadCallback extends LoadResultCallback {
    public final AdCache adsManager;
    public final String cacheKey;
    public final String unitId;
    public final androidx.activity.result.c_2 userCallback;

    public InterstitialLoadCallback(AdCache adsManager, String cacheKey, Context context, String unitId, androidx.activity.result.c_2 userCallback) {
        this.adsManager = adsManager;
        this.cacheKey = cacheKey;
        this.unitId = unitId;
        this.userCallback = userCallback;
    }

    @Override
    public final void onLoadFailed(LoadError loadAdError) {
        loadAdError.toString();
        AdCache adsManager = this.adsManager;
        // Both paths remove the unit id, so a later request for the same unit can start a new
        // load.
        adsManager.rewardedInterstitialIds.remove(this.unitId);
        AdCache adsManager2 = this.adsManager;
        adsManager2.rewardedInterstitialAds.remove(this.cacheKey);
        androidx.activity.result.c_2 callback = this.userCallback;
        if (callback != null) {
            callback.c();
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        LoadedInterstitialAd interstitialAd = (LoadedInterstitialAd) obj;
        AdCache adsManager = this.adsManager;
        adsManager.rewardedInterstitialIds.remove(this.unitId);
        AdCache adsManager2 = this.adsManager;
        // Success stores the ad under unitId, while failure removes the cacheKey entry.
        adsManager2.rewardedInterstitialAds.put(this.unitId, interstitialAd);
        // The listener is attached before the load is reported, so dismiss events also reach the
        // same user callback.
        interstitialAd.setContentCallback(new InterstitialDismissListener(this));
        androidx.activity.result.c_2 callback = this.userCallback;
        if (callback != null) {
            callback.b();
        }
    }
}
