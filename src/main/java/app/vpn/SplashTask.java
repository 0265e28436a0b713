package app.vpn;

import android.content.Context;

import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ui.SplashActivity;

/**
 * Kind 0 needs a VpnManager target. Any other kind needs a SplashActivity, or the cast throws.
 */
public final class SplashTask implements Runnable {
    public final int kind;
    public final Object target;

    public SplashTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: // remaining-time check
                ((VpnManager) target).checkExpiryAlert();
                break;
            default: // SplashActivity: try to show an ad, else mark the dialog as due
                SplashActivity activity = (SplashActivity) target;
                Context ctx = activity.getApplicationContext();
                // The app-open ad is tried first, then the interstitial. adStepDone is set only
                // when neither is shown.
                if (AdManager.showAppOpenAd(ctx, "splash_appopen", activity.splashAdCallback)) return;
                if (AdManager.showInterstitialAd(ctx, "splash_inter", activity.splashAdCallback)) return;
                activity.adStepDone = true;
                break;
        }
    }
}
