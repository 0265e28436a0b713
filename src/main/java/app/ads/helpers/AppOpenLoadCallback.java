/*
 * Receives the result of an app-open ad load and keeps the shared AdCache in step. Either way the
 * unit's pending mark in appOpenIds is cleared. A failure drops any ad cached for the key, and a
 * success stores the ad and attaches an AppOpenDismissListener that reports dismissal to the user
 * callback.
 */
package app.ads.helpers;

import android.content.Context;

import com.obrevia.app.ads.AdCache;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdCache adCache;
    public final String cacheKey;
    public final String unitId;
    public final androidx.activity.result.AdFlowCallback userCallback;

    public AppOpenLoadCallback(AdCache adCache, String cacheKey, Context context, String unitId, androidx.activity.result.AdFlowCallback userCallback) {
        this.adCache = adCache;
        this.cacheKey = cacheKey;
        this.unitId = unitId;
        this.userCallback = userCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // No user callback is invoked on failure here; userCallback is only reached through the
        // dismiss listener after a successful load.
        adCache.appOpenIds.remove(this.unitId);
        adCache.appOpenAds.remove(this.cacheKey);
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        adCache.appOpenIds.remove(this.unitId);
        // The ad is cached under the key its readers use, so a later successful load for the same
        // key replaces the earlier ad.
        adCache.appOpenAds.put(this.cacheKey, appOpenAd);
        appOpenAd.setFullScreenContentCallback(new AppOpenDismissListener(this));
    }
}
