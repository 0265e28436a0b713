package app.ui.actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrevia.app.ui.MainActivity;

/**
 * Acts only when the delay field is 1. In that case the loading visibility is set to 2.
 */
public final class MainAnimationEndListener extends AnimatorListenerAdapter {

    public final MainActivity activity;

    public MainAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.activity.delay == 1)
            this.activity.setLoadingVisibility(2);
    }
}
