package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevia.app.R;
import com.obrevia.app.ui.SubscriptionActivity;

import java.util.ArrayList;

import app.billing.BillingHelper;
import app.ui.actions.SubscriptionDetailsCallback;
import app.ui.actions.SubscriptionSelectListener;

/** Kind 1: shows one option view per subscription offer on the subscription screen. */
public final class SubscriptionOptionsRunnable implements Runnable {
    public final int kind;
    public final SubscriptionDetailsCallback listener;
    public final ArrayList<BillingHelper.ProductOffer> offers;

    public SubscriptionOptionsRunnable(int kind, SubscriptionDetailsCallback listener, ArrayList<BillingHelper.ProductOffer> offers) {
        this.kind = kind;
        this.listener = listener;
        this.offers = offers;
    }

    @Override
    public final void run() {
        // This touches views, so it must run on the main thread.
        SubscriptionActivity activity = this.listener.activity;
        LinearLayout layout = activity.findViewById(R.id.layoutOptions);
        // Both the layout and optionViews are cleared first, so a second run replaces the options
        // and the two lists stay in step.
        layout.removeAllViews();
        activity.optionViews.clear();
        for (BillingHelper.ProductOffer offer : this.offers) {
            // false inflates the view with the layout's parameters but does not attach it; addView
            // below attaches it.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_subscription, layout, false);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(offer.product.f + " " + offer.offer.a);
            ((TextView) view.findViewById(R.id.tvPrice)).setText(offer.offer.d);
            // Each view gets its own listener, holding its own product and offer and the view
            // itself.
            view.setOnClickListener(new SubscriptionSelectListener(activity, offer.product, offer.offer, view));
            // optionViews keeps the same order as the layout's children.
            activity.optionViews.add(view);
            layout.addView(view);
        }
    }
}
