/*
 * Receives a loaded native ad, clears its key from the pending list and caches it under cacheKey.
 * When a display target was given, it shows the ad at once through populateNativeAd, which removes
 * it from the cache again.
 */
package app.ads.helpers;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdInflateListener implements NativeAd.OnNativeAdLoadedListener {
    public final String adUnitId;
    public final String cacheKey;
    public final Activity activity;
    public final FrameLayout container;
    public final int layoutId;
    public final String fallbackKey;

    public NativeAdInflateListener(String adUnitId, String cacheKey, Activity activity, FrameLayout container, int layoutId, String fallbackKey) {
        this.adUnitId = adUnitId;
        this.cacheKey = cacheKey;
        this.activity = activity;
        this.container = container;
        this.layoutId = layoutId;
        this.fallbackKey = fallbackKey;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        NativeAdHelper.pendingAdKeys.remove(this.cacheKey);
        NativeAdHelper.nativeAds.put(this.cacheKey, ad);
        // A null activity or container, or a zero layoutId, means preload only: the ad stays
        // cached for a later populateNativeAd call.
        if (this.activity != null && this.container != null && this.layoutId != 0) {
            NativeAdHelper.populateNativeAd(this.layoutId, this.activity, this.container, this.adUnitId, this.fallbackKey);
        }
    }
}
