package app.ads.helpers;

import android.content.Context;

import com.obrevia.app.ads.AdCache;

import adevents.LoadError;
import adloading.LoadResultCallback;
import appopen.LoadedAppOpenAd;

/**
 * Handles an app-open load result. Unlike the interstitial callback, it never calls the user
 * callback on load or failure; the callback is reached only through the dismiss listener.
 */
public final class AppOpenLoadCallback extends LoadResultCallback {
    public final AdCache adsManager;
    public final String cacheKey;
    public final String unitId;
    public final androidx.activity.result.c_2 userCallback;

    public AppOpenLoadCallback(AdCache adsManager, String cacheKey, Context context, String unitId, androidx.activity.result.c_2 userCallback) {
        this.adsManager = adsManager;
        this.cacheKey = cacheKey;
        this.unitId = unitId;
        this.userCallback = userCallback;
    }

    @Override
    public final void onLoadFailed(LoadError loadAdError) {
        loadAdError.toString();
        AdCache adsManager = this.adsManager;
        // Clearing the pending unit id lets a later request for the same unit retry.
        adsManager.rewardedIds.remove(this.unitId);
        AdCache adsManager2 = this.adsManager;
        adsManager2.rewardedAds.remove(this.cacheKey);
    }

    @Override
    public final void onLoaded(Object obj) {
        LoadedAppOpenAd appOpenAd = (LoadedAppOpenAd) obj;
        AdCache adsManager = this.adsManager;
        adsManager.rewardedIds.remove(this.unitId);
        AdCache adsManager2 = this.adsManager;
        // The ad is cached by unitId, so a later successful load for the same unit replaces the
        // earlier ad.
        adsManager2.rewardedAds.put(this.unitId, appOpenAd);
        appOpenAd.setContentCallback(new AppOpenDismissListener(this));
    }
}
