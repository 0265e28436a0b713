/*
 * Handles a failed native ad load by removing the key from NativeAdHelper.pendingAdKeys and
 * dropping any ad cached under that key in nativeAds.
 */
package app.ads.helpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdFailListener extends AdListener {
    public final String key;

    public NativeAdFailListener(String adUnitId, String key) {
        this.key = key;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        NativeAdHelper.pendingAdKeys.remove(this.key);
        NativeAdHelper.nativeAds.remove(this.key);
    }
}
