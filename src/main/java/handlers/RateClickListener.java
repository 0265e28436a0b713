package handlers;

import android.view.View;

import com.obrevia.app.ui.MainActivity;

/**
 * The drawer's "Rate us" row: shows the rating dialog.
 */
public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public RateClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The rating dialog lives in MainActivity; this listener only forwards the tap to it.
        activity.showRatingDialog();
    }
}
