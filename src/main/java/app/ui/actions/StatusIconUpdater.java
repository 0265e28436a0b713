/*
 * Replaces the contents of one repair-screen status container with a 25 dp icon aligned to the end
 * and centred vertically. Status 1 adds a looping "waiting" Lottie animation, 2 a done image and 3
 * an error image. Because the layout is cleared first, each run leaves at most one icon, and any
 * other status leaves the container empty. It creates and adds views, so it must run on the UI
 * thread.
 */
package app.ui.actions;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.obrevia.app.R;
import com.obrevia.app.ui.RepairActivity;
import com.obrevia.app.ui.ViewUtils;

public final class StatusIconUpdater implements Runnable {

    public final FrameLayout layout;
    public final int status;
    public final RepairActivity activity;

    public StatusIconUpdater(RepairActivity activity, FrameLayout layout, int status) {
        this.activity = activity;
        this.layout = layout;
        this.status = status;
    }

    @Override
    public final void run() {
        this.layout.removeAllViews();
        // Width and height both take the same 25 dp value through dpToPx, so the icon is square.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(this.activity.getApplicationContext(), 25.0F), ViewUtils.dpToPx(this.activity.getApplicationContext(), 25.0F));
        // END rather than RIGHT puts the icon on the right in left-to-right layouts and on the
        // left in right-to-left ones.
        iconParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

        // 1: waiting, 2: done, 3: error
        switch (status) {
            case 1: {
                LottieAnimationView animationView = new LottieAnimationView(this.activity);
                animationView.setAnimation(R.raw.status_waiting);
                animationView.setLayoutParams(iconParams);
                // An infinite repeat count makes Lottie loop for as long as the view is shown.
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                layout.addView(animationView);
                animationView.playAnimation();
                return;
            }
            case 2: {
                ImageView imageView = new ImageView(this.activity);
                imageView.setLayoutParams(iconParams);
                imageView.setImageResource(R.drawable.done);
                layout.addView(imageView);
                return;
            }
            case 3: {
                ImageView imageView = new ImageView(this.activity);
                imageView.setLayoutParams(iconParams);
                imageView.setImageResource(R.drawable.error_icon);
                layout.addView(imageView);
                return;
            }
        }
    }
}
