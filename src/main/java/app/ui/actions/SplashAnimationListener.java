package app.ui.actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrevia.app.ui.SplashActivity;

/**
 * Sets animationEnded only when the animation ends. Android also calls onAnimationEnd after a
 * cancel, so a cancelled animation sets it too.
 */
public final class SplashAnimationListener extends AnimatorListenerAdapter {
    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.animationEnded = true;
    }
}
