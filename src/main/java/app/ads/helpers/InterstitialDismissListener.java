package app.ads.helpers;

/**
 * Passes the ad's dismissal on to the owner's user callback as onContinue(), if one was given.
 */
public final class InterstitialDismissListener extends androidx.activity.result.AdFlowCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialDismissListener(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        androidx.activity.result.AdFlowCallback callback = this.owner.userCallback;
        if (callback != null) {
            callback.onContinue();
        }
    }
}
