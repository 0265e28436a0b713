package com.obrevia.app.ui;

import android.content.Context;
import android.view.View;

import app.ui.actions.StarRatingClickListener;

import java.util.ArrayList;

public final class SmileySelector {

    /**
     * Takes the dialog view, the star id list and the rating callback.
     */
    public static void bindStars( Context context, View dialogView, ArrayList starIdsArray,
                                 SmileySelector.SmileySelectionListener callback) {
        // Each star reports its own rating; all of them fill or empty the whole row.
        ArrayList<View> stars = new ArrayList<>();
        for (Object id : starIdsArray) {
            stars.add(dialogView.findViewById((Integer) id));
        }
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setOnClickListener(new StarRatingClickListener(i, context, stars, callback));
        }
    }

    /**
     * Receives the selected rating as an int.
     */
    public interface SmileySelectionListener { void onRatingSelected(int rating); }
}
