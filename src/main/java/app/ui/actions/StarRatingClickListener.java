/*
 * Handles a click on one star of a rating row: it fills that star and every star before it,
 * empties the rest, and reports the rating to the SmileySelectionListener.
 */
package app.ui.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ipinfo.ThemeUtils;
import com.obrevia.app.R;
import com.obrevia.app.ui.SmileySelector;

import java.util.ArrayList;

/**
 * starIndex is the clicked star's zero-based index in starViews.
 */
public final class StarRatingClickListener implements View.OnClickListener {
    public final Context context;
    public final SmileySelector.SmileySelectionListener listener;
    public final int starIndex;
    public final ArrayList starViews;

    public StarRatingClickListener(int starIndex, Context context, ArrayList starViews, SmileySelector.SmileySelectionListener listener) {
        this.starIndex = starIndex;
        this.context = context;
        this.starViews = starViews;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Star images come from the theme attributes star_fill and star_empty, and every element
        // of starViews must be an ImageView. Example: starIndex 2 in a row of five fills stars 0
        // to 2, empties 3 and 4, and reports a rating of 3.
        for (int index = 0; index < starViews.size(); index++) {
            ((ImageView) starViews.get(index)).setBackgroundResource(ThemeUtils.getThemeResourceId(context, index <= starIndex ? R.attr.star_fill : R.attr.star_empty));
        }
        listener.onRatingSelected(starIndex + 1);
    }
}
