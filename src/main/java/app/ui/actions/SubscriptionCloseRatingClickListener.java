/*
 * Click handler with two roles chosen by kind. Kind 0 expects target to be a MainActivity and
 * opens the subscription screen. Any other kind expects a RatingDialog and hides, then dismisses,
 * its dialog.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.RatingDialog;
import com.obrevia.app.ui.SubscriptionActivity;
import com.obrevia.app.ui.ViewUtils;

public final class SubscriptionCloseRatingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SubscriptionCloseRatingClickListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            MainActivity activity = (MainActivity) target;
            ViewUtils.openActivity(activity, SubscriptionActivity.class);
        } else {
            // A target of the wrong type for the kind throws ClassCastException here or at the
            // MainActivity cast above.
            RatingDialog dialog = (RatingDialog) target;
            dialog.dialog.hide();
            dialog.dialog.dismiss();
        }
    }
}
