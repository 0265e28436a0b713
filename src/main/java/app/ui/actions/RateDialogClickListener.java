/*
 * Acts on the submit click of the rating dialog according to the chosen star rating, then closes
 * the dialog.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrevia.app.ui.ContactUsActivity;
import com.obrevia.app.ui.RatingDialog;
import com.obrevia.app.ui.ViewUtils;

public final class RateDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RatingDialog ratingDialog;

    public RateDialogClickListener(RatingDialog ratingDialog, Activity activity) {
        this.ratingDialog = ratingDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With a rating of 0 or below, the click does nothing and the dialog stays open.
        if (ratingDialog.rating > 0) {
            if (ratingDialog.rating < 4) {
                ViewUtils.openActivity(activity, ContactUsActivity.class);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("market://details?id=");
                builder.append(activity.getApplicationContext().getPackageName());
                // Without an app store, nothing opens and the dialog still closes.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(builder.toString())));
                } catch (ActivityNotFoundException e) {
                }
            }
            ratingDialog.dialog.hide();
            ratingDialog.dialog.dismiss();
        }
    }
}
