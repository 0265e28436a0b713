/*
 * Builds and shows the rate-us dialog for an activity. The constructor inflates the layout, wires
 * the close and rate buttons, and looks up the title, description and smiley views. It then hands
 * five star ids and five smiley drawables to SmileySelector, whose RatingSmileyCallback stores the
 * chosen rating here and updates the smiley and title. Each resource id, array size, index and
 * text size is picked by testing one ConstantTable entry for negative, zero or positive.
 */
package com.obrevia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.actions.SubscriptionCloseRatingClickListener;
import app.ui.actions.DismissClickListener;
import app.ui.actions.RateDialogClickListener;
import constants.ConstantTable;
import app.ipinfo.Prefs;

public final class RatingDialog {

    public Dialog dialog;
    /**
     * Stays 0 until a star is picked; RatingSmileyCallback then stores the selection here.
     */
    public int rating = 0;
    public Activity activity;

    public RatingDialog(final Activity activity) {
        this.activity = activity;
        // Theme by entry 53: a negative entry gives Theme_Black_NoTitleBar, and zero or positive
        // give the other two values.
        dialog = new Dialog(activity, ConstantTable.get(53) >= 0            ? ConstantTable.get(53) != 0            ? 67895            : 2063111809            : android.R.style.Theme_Black_NoTitleBar);
        Window window = dialog.getWindow();
        // Color.parseColor throws IllegalArgumentException if string entry 60 is not a colour it
        // can parse.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConstantTable.get("60"))));
        // With entry 54 at zero the content is layout_rating_dialog, which the view lookups below
        // search.
        dialog.setContentView(ConstantTable.get(54) >= 0            ? ConstantTable.get(54) != 0            ? 9032027            : R.layout.layout_rating_dialog            : 1065779398);
        // A negative entry 55 selects R.id.buttonClose for this first listener.
        dialog.findViewById(ConstantTable.get(55) >= 0            ? ConstantTable.get(55) != 0            ? -10396888            : -355226995            : R.id.buttonClose).setOnClickListener(new SubscriptionCloseRatingClickListener(1,
                RatingDialog.this));
        // Entry 56 at zero selects R.id.buttonRateUs; the listener gets both this dialog and the
        // activity.
        dialog.findViewById(ConstantTable.get(56) >= 0            ? ConstantTable.get(56) != 0            ? -19553780            : R.id.buttonRateUs            : 710454650).setOnClickListener(new RateDialogClickListener(RatingDialog.this, activity));
        Prefs.getString2(activity, ConstantTable.get("61"));
        // Same expression as the close-button lookup, so it returns the same view; findViewById
        // gives null for an id absent from the layout.
        TextView cancel = (TextView) dialog.findViewById(ConstantTable.get(55) >= 0            ? ConstantTable.get(55) != 0            ? -10396888            : -355226995            : R.id.buttonClose);
        TextView tvRateUsTitle = (TextView) dialog.findViewById(ConstantTable.get(57) >= 0            ? ConstantTable.get(57) != 0            ? 710454487            : R.id.tvRateUsTitle            : 2131362986);
        TextView tvRateUsDes = (TextView) dialog.findViewById(ConstantTable.get(58) >= 0            ? ConstantTable.get(58) != 0            ? R.id.tvRateUsDes2            : 710455052            : R.id.tvRateUsTitle);
        // Entry 59 positive selects R.id.tvRateUsDes and negative R.id.showTitle; this view is the
        // one the callback retitles.
        TextView showTitle = (TextView) dialog.findViewById(ConstantTable.get(59) >= 0            ? ConstantTable.get(59) != 0            ? R.id.tvRateUsDes            : 2131363007            : R.id.showTitle);
        TextView description_tv = (TextView) dialog.findViewById(ConstantTable.get(60) >= 0            ? ConstantTable.get(60) != 0            ? R.id.description_tv            : -21313621            : 2003549302);
        // A negative entry 61 selects R.id.ivSmiley, the view that shows the smiley for the chosen
        // rating.
        ImageView ivSmiley = (ImageView) dialog.findViewById(ConstantTable.get(61) >= 0            ? ConstantTable.get(61) != 0            ? -15224017            : -20298689            : R.id.ivSmiley);
        // cancel is the same view as the close button above, so this listener replaces the
        // SubscriptionCloseRatingClickListener. Keep this line after that one.
        cancel.setOnClickListener(new DismissClickListener(this));
        // Length by entry 62: negative gives 5, one slot per star; the smiley array uses the same
        // expression, so both lists match in length.
        final Integer[] starIds = new Integer[ConstantTable.get(62) >= 0            ? ConstantTable.get(62) != 0            ? 109            : 1920165320            : 5];
        // Slots 0 and 1 are fixed, while slots 2 to 4 take their index from entries 66, 68 and 70;
        // for example entry 66 at zero gives index 2.
        starIds[0] = ConstantTable.get(63) >= 0            ? ConstantTable.get(63) != 0            ? R.id.star1            : R.id.mtrl_picker_header            : 1065681437;
        starIds[1] = ConstantTable.get(64) >= 0            ? ConstantTable.get(64) != 0            ? -19376025            : R.id.star2            : 710454667;
        starIds[ConstantTable.get(66) >= 0            ? ConstantTable.get(66) != 0            ? 167            : 2            : -1] = ConstantTable.get(65) >= 0            ? ConstantTable.get(65) != 0            ? R.id.star3            : R.id.tvExtendBig            : 1214659289;
        starIds[ConstantTable.get(68) >= 0            ? ConstantTable.get(68) != 0            ? 87            : 3            : -6] = ConstantTable.get(67) >= 0            ? ConstantTable.get(67) != 0            ? 1065681417            : R.id.mtrl_picker_title_text            : R.id.star4;
        // The fifth star needs a negative entry 70 for index 4 and a negative entry 69 for the id
        // R.id.star5.
        starIds[ConstantTable.get(70) >= 0            ? ConstantTable.get(70) != 0            ? 238            : 179            : 4] = ConstantTable.get(69) >= 0            ? ConstantTable.get(69) != 0            ? 1065681514            : -23681808            : R.id.star5;
        // Arrays.asList returns a fixed-size view of the array; the ArrayList copy is the type
        // bindStars and the callback take.
        final ArrayList<Integer> starIdsArray = new ArrayList<Integer>(Arrays.asList(starIds));
        // Smileys
        final Integer[] smileyIds = new Integer[ConstantTable.get(62) >= 0            ? ConstantTable.get(62) != 0            ? 109            : 1920165320            : 5];
        smileyIds[0] = ConstantTable.get(71) >= 0            ? ConstantTable.get(71) != 0            ? R.drawable.smiley1            : 710410809            : 2131231366;
        smileyIds[1] = ConstantTable.get(72) >= 0            ? ConstantTable.get(72) != 0            ? R.drawable.smiley2            : R.drawable.vpn_hotspot_illustration_dark            : -23680348;
        smileyIds[ConstantTable.get(66) >= 0            ? ConstantTable.get(66) != 0            ? 167            : 2            : -1] = ConstantTable.get(73) >= 0            ? ConstantTable.get(73) != 0            ? 8880130            : 1833895557            : R.drawable.smiley3;
        smileyIds[ConstantTable.get(68) >= 0            ? ConstantTable.get(68) != 0            ? 87            : 3            : -6] = ConstantTable.get(74) >= 0            ? ConstantTable.get(74) != 0            ? 1065615869            : R.drawable.smiley4            : 1065615651;
        // Index again from entry 70, matching the fifth star's slot; a positive entry 75 selects
        // R.drawable.smiley5.
        smileyIds[ConstantTable.get(70) >= 0            ? ConstantTable.get(70) != 0            ? 238            : 179            : 4] = ConstantTable.get(75) >= 0            ? ConstantTable.get(75) != 0            ? R.drawable.smiley5            : -16145692            : 44400651;
        final ArrayList<Integer> smileyIdsArray = new ArrayList<Integer>(Arrays.asList(smileyIds));
        // The decor view is searched for each star id; showTitle is passed as the callback's title
        // view and tvRateUsTitle as its subtitle.
        SmileySelector.bindStars(this.activity, dialog.getWindow().getDecorView(), starIdsArray, new RatingSmileyCallback( RatingDialog.this,
                showTitle,  tvRateUsTitle, tvRateUsDes, ivSmiley , smileyIdsArray));
        // Each text view gets a text size picked by its own entry.
        // tvRateUsDes and showTitle share entry 77, and description_tv and cancel share entry 78.
        setTextSizeSp(tvRateUsTitle, ConstantTable.get(76) >= 0            ? ConstantTable.get(76) != 0            ? 139            : 22            : 1172);
        // Entry 77 at zero gives 14 sp here and for showTitle; a positive entry gives 184.
        setTextSizeSp(tvRateUsDes, ConstantTable.get(77) >= 0            ? ConstantTable.get(77) != 0            ? 184            : 14            : 95);
        setTextSizeSp(showTitle, ConstantTable.get(77) >= 0            ? ConstantTable.get(77) != 0            ? 184            : 14            : 95);
        // A positive entry 78 gives 12 sp to both description_tv and the close button.
        setTextSizeSp(description_tv, ConstantTable.get(78) >= 0            ? ConstantTable.get(78) != 0            ? 12            : 444            : 100);
        setTextSizeSp(cancel, ConstantTable.get(78) >= 0            ? ConstantTable.get(78) != 0            ? 12            : 444            : 100);
        // Skipped while the activity is finishing, so the dialog is built but no window is added
        // to a closing activity.
        if (!this.activity.isFinishing())   dialog.show();
    }

    /**
     * TextView.setTextSize(float) reads the size in sp, so the int is widened and passed on
     * unchanged.
     */
    public static void setTextSizeSp(TextView textView, int sizeSp) {
        textView.setTextSize(sizeSp);
    }
}
