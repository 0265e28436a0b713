package app.ui.actions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrevia.app.ui.MainActivity;

/**
 * Acts only when the shownState field is 1. In that case connection state 2 is shown.
 */
public final class MainAnimationEndListener extends AnimatorListenerAdapter {

    public final MainActivity activity;

    public MainAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.activity.shownState == 1)
            this.activity.showConnectionState(2);
    }
}
