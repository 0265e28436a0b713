/*
 * A Runnable whose kind selects what it does. Kind 0 reports Disconnected to a TunnelController.
 * Any other kind treats the target as an Activity and shows a fresh loader dialog playing a
 * looping animation.
 */
package app.vpn2;

import android.app.Activity;
import android.app.Dialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.obrevia.app.R;

import app.ui.actions.LoaderDialog;

public final class DelayedConnect implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedConnect(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((TunnelController) target).updateState(
                        com.obrevia.app.strada.vpn.ConnectionStateMonitor.ConnectionState.Disconnected);
                return;
            }
            default: {
                // For any nonzero kind the target must be an Activity, or the cast throws
                // ClassCastException.
                Activity activity = (Activity) target;

                (LoaderDialog.current = new LoaderDialog(activity)).setOwnerActivity(activity);
                Dialog dialog = LoaderDialog.current;
                dialog.show();
                LottieAnimationView animationView = (LottieAnimationView) dialog.findViewById(R.id.loading_anim);

                // The repeat count is set before the animation is loaded and played, so it loops
                // from the first run until stopped.
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.setAnimation(R.raw.time_extend_loader);
                animationView.playAnimation();
                return;
            }
        }
    }
}
