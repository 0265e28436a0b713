/*
 * Sets the repair screen's check indicator to one of three states. Status 1 shows a looping Lottie
 * "checking" animation and hides the image; status 2 shows the checked drawable and text; status 3
 * shows the failed drawable and text. Any other status leaves all three views untouched.
 * RepairResetTask posts it through runOnUiThread, since it changes views.
 */
package app.ui.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.obrevia.app.R;
import com.obrevia.app.ui.RepairActivity;

public final class CheckStatusUpdater implements Runnable {

    public final int status;
    public final RepairActivity activity;

    public CheckStatusUpdater(RepairActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        // Views are looked up on every run, so the activity must already have a content view with
        // these ids. Otherwise findViewById returns null and the calls below throw.
        ImageView image = activity.findViewById(R.id.imgChecked);
        LottieAnimationView checkingAnim = activity.findViewById(R.id.checking_anim);
        TextView textView = activity.findViewById(R.id.tvCheck);

        if (this.status == 1) {
            checkingAnim.setAnimation(R.raw.checking);
            // INFINITE keeps the checking animation looping until a later run with status 2 or 3
            // hides it.
            checkingAnim.setRepeatCount(LottieDrawable.INFINITE);
            checkingAnim.playAnimation();
            checkingAnim.setVisibility(View.VISIBLE);
            image.setVisibility(View.INVISIBLE);
            textView.setText(R.string.checking);
        }
        if (this.status == 2) {
            checkingAnim.setVisibility(View.INVISIBLE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.checked);
            textView.setText(R.string.checked);
        }
        if (this.status == 3) {
            checkingAnim.setVisibility(View.INVISIBLE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.failed);
            textView.setText(R.string.failed);
        }
    }
}
