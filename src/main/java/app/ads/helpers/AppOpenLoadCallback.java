package app.ads.helpers;

import android.content.Context;

import com.obrevia.app.ads.AdCache;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Handles an app-open load result. Unlike the interstitial callback, it never calls the user
 * callback on load or failure; the callback is reached only through the dismiss listener.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdCache adsManager;
    public final String cacheKey;
    public final String unitId;
    public final androidx.activity.result.AdFlowCallback userCallback;

    public AppOpenLoadCallback(AdCache adsManager, String cacheKey, Context context, String unitId, androidx.activity.result.AdFlowCallback userCallback) {
        this.adsManager = adsManager;
        this.cacheKey = cacheKey;
        this.unitId = unitId;
        this.userCallback = userCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.toString();
        AdCache adsManager = this.adsManager;
        // Clearing the pending unit id lets a later request for the same unit retry.
        adsManager.appOpenIds.remove(this.unitId);
        AdCache adsManager2 = this.adsManager;
        adsManager2.appOpenAds.remove(this.cacheKey);
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AdCache adsManager = this.adsManager;
        adsManager.appOpenIds.remove(this.unitId);
        AdCache adsManager2 = this.adsManager;
        // The ad is cached under the key its readers use, so a later successful load for the same
        // key replaces the earlier ad.
        adsManager2.appOpenAds.put(this.cacheKey, appOpenAd);
        appOpenAd.setFullScreenContentCallback(new AppOpenDismissListener(this));
    }
}
