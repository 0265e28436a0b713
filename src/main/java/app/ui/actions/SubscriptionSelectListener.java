/*
 * Marks one subscription option as chosen. It stores the option's product and offer in the
 * activity's billingClient and purchaseListener fields, which SubscribeClickListener later reads,
 * and updates the selection images.
 */
package app.ui.actions;

import android.view.View;
import android.widget.ImageView;

import w2.g_2;
import com.obrevia.app.R;
import com.obrevia.app.ui.SubscriptionActivity;

import java.util.Iterator;

public final class SubscriptionSelectListener implements View.OnClickListener {
    public final SubscriptionActivity activity;
    public final g_2 subscription;
    public final g_2.d_2 option;
    public final View view;

    public SubscriptionSelectListener(SubscriptionActivity subscriptionActivity, g_2 product, g_2.d_2 offer, View view) {
        this.activity = subscriptionActivity;
        this.subscription = product;
        this.option = offer;
        this.view = view;
    }

    /**
     * Uses the view captured at construction, not the clicked view passed in here.
     */
    @Override
    public final void onClick(View view) {
        SubscriptionActivity subscriptionActivity = this.activity;
        g_2 product = this.subscription;
        g_2.d_2 offer = this.option;
        View view2 = this.view;
        subscriptionActivity.billingClient = product;
        subscriptionActivity.purchaseListener = offer;
        Iterator<View> it = subscriptionActivity.optionViews.iterator();
        // Every option in optionViews is reset to subs_not_selected before this one is set, so no
        // other option stays marked as selected.
        while (it.hasNext()) {
            ((ImageView) it.next().findViewById(R.id.imgBack)).setImageResource(R.drawable.subs_not_selected);
        }
        ((ImageView) view2.findViewById(R.id.imgBack)).setImageResource(R.drawable.subs_selected);
    }
}
