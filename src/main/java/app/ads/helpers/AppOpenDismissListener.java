package app.ads.helpers;

/**
 * Passes the app-open ad's dismissal on to the owner's user callback as onContinue(), if one was
 * given.
 */
public final class AppOpenDismissListener extends androidx.activity.result.AdFlowCallback {
    public final AppOpenLoadCallback owner;

    public AppOpenDismissListener(AppOpenLoadCallback owner) {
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
