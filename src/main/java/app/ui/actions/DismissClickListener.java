/*
 * Closes the RatingDialog's dialog on click and does nothing else. holder.dialog must be set
 * before the click arrives.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.RatingDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final RatingDialog holder;

    public DismissClickListener(RatingDialog ratingDialog) {
        this.holder = ratingDialog;
    }

    @Override
    public final void onClick(View view) {
        this.holder.dialog.dismiss();
    }
}
