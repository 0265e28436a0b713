package androidx.activity;

import com.obrevia.app.App;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ui.SplashActivity;

/**
 * The program's UI-thread task. Kind 1 runs when the app comes back to the foreground: unless
 * the splash is showing or the screen is the ad's own, it shows the app-open ad for the return.
 */
public final class ResumeAppOpenTask implements Runnable {
    public final int kind;
    public final Object target;

    public ResumeAppOpenTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any other kind does nothing, and target is never read. With no activity in front, no ad
        // is shown. A Disabled mode also stops the ad.
        if (kind == 1 && !SplashActivity.splashVisible && AdManager.mode != AdManager.AdMode.Disabled
                && App.instance.currentActivity != null) {
            AdManager.showAppOpenAd(App.instance.currentActivity, "resume_appopen", null);
        }
    }
}
