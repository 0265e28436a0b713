/*
 * Applies a star selection to the rating dialog: stores it in RatingDialog.rating, shows the
 * matching smiley and sets the matching title, each indexed by the rating minus one.
 */
package com.obrevia.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

import java.util.ArrayList;

/**
 * Callback for selections in the rating dialog's star row.
 */
public final class RatingSmileyCallback implements SmileySelector.SmileySelectionListener{

    public final RatingDialog ratingDialog;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descriptionView;
    public final ImageView smileyView;
    /**
     * Smiley drawable ids in star order, so position k belongs to rating k + 1.
     */
    public final ArrayList smileyDrawables;

    public RatingSmileyCallback(
            RatingDialog ratingDialog,
            TextView titleView,
            TextView subtitleView,
            TextView descriptionView,
            ImageView smileyView,
            ArrayList smileyDrawables
    ) {
        this.ratingDialog = ratingDialog;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.smileyView = smileyView;
        this.smileyDrawables = smileyDrawables;
    }

    /**
     * Receives the selected rating.
     */
    @Override
    public final void onRatingSelected(int rating) {
        // The rating, its smiley, and the texts for it.
        ratingDialog.rating = rating;
        // Rating 3 reads position 2; a rating below 1 or past the list's end throws
        // IndexOutOfBoundsException.
        smileyView.setImageResource((Integer) smileyDrawables.get(rating - 1));
        String[] titles = ratingDialog.activity.getResources().getStringArray(R.array.rating_titles);
        // Titles use the same offset, so rating_titles needs at least as many entries as there are
        // ratings.
        titleView.setText(titles[rating - 1]);
    }
}
