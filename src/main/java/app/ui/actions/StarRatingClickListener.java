package app.ui.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ipinfo.ThemeUtils;
import com.obrevia.app.R;
import com.obrevia.app.ui.SmileySelector;

import java.util.ArrayList;

/**
 * starCount is the clicked star's zero-based index in starViews.
 */
public final class StarRatingClickListener implements View.OnClickListener {
    public final Context context;
    public final SmileySelector.SmileySelectionListener listener;
    public final int starCount;
    public final ArrayList starViews;

    public StarRatingClickListener(int i, Context context, ArrayList arrayList, SmileySelector.SmileySelectionListener smileySelectionListener) {
        this.starCount = i;
        this.context = context;
        this.starViews = arrayList;
        this.listener = smileySelectionListener;
    }

    @Override
    public final void onClick(View view) {
        int i = this.starCount;
        Context context = this.context;
        ArrayList arrayList = this.starViews;
        SmileySelector.SmileySelectionListener smileySelectionListener = this.listener;
        // Stars up to and including that index are filled, and the rest are emptied.
        for (int index = 0; index < arrayList.size(); index++) {
            ((ImageView) arrayList.get(index)).setBackgroundResource(ThemeUtils.getThemeResourceId(context, index <= i ? R.attr.star_fill : R.attr.star_empty));
        }
        // The listener gets a 1-based rating: clicking index 2 fills three stars and reports 3.
        smileySelectionListener.onRatingSelected(i + 1);
    }
}
