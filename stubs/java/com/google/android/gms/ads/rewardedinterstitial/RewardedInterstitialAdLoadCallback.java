/* Stand-in for Google Mobile Ads (an ad service that cannot be had here): no ad server; a load
 * answers through the caller's callback with a plain placeholder ad. */
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
