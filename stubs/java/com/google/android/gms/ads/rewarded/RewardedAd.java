/* Stand-in for Google Mobile Ads (an ad service that cannot be had here): no ad server; a load
 * answers through the caller's callback with a plain placeholder ad. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** The placeholder ad: showing it runs its callbacks at once. */
public class RewardedAd {
    private FullScreenContentCallback callback;

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        StandInAds.load(adUnitId, loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the activity, which the library presents the ad over.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        StandInAds.show(callback, () -> listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD));
    }
}
