package helpers;

import android.app.Activity;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.obrevia.app.ads.AdCache;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ads.RewardListenerAdapter;
import com.obrevia.app.ads.ChainedCallback;

/**
 * Shows a loaded RewardedInterstitialAd on the UI thread: its close and shown events go to the callback, its
 * reward to the reward callback.
 */
public final class ShowRewardedInterstitialRunnable implements Runnable {
    public final AdCache cache;
    public final RewardedInterstitialAd ad;
    public final androidx.activity.result.AdFlowCallback callback;
    public final String placement;
    public final Activity activity;
    public final AdManager.AdCallback reward;

    public ShowRewardedInterstitialRunnable(AdCache cache, RewardedInterstitialAd ad, androidx.activity.result.AdFlowCallback callback, String placement, Activity activity, AdManager.AdCallback reward) {
        this.cache = cache;
        this.ad = ad;
        this.callback = callback;
        this.placement = placement;
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public final void run() {
        // Set before show so the shown and close events of this showing reach the chained
        // callback.
        this.ad.setFullScreenContentCallback(new ChainedCallback(this.callback));
        // The reward goes through its own listener passed to show; the activity given must still
        // be alive when this runs.
        this.ad.show(this.activity, new RewardListenerAdapter(this.reward));
    }
}
