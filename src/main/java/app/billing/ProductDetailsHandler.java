/*
 * Merges a product-details result into a caller-owned list of product and offer pairs, then queues
 * three tasks on the callback activity's UI thread in order: SubscriptionOptionsRunnable with the
 * list, StopLoadingRunnable, and NoOpRunnable.
 */
package app.billing;

import app.listeners.SubscriptionOptionsRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.actions.NoOpRunnable;
import app.ui.actions.StopLoadingRunnable;
import app.ui.actions.SubscriptionDetailsCallback;

import w2.g_2;
import w2.h_2;

public final class ProductDetailsHandler implements h_2 {

    /**
     * Shared with the caller and only appended to, so pairs from earlier calls stay and are
     * matched against.
     */
    public final ArrayList offers;
    public final BillingHelper.DetailsCallback callback;

    public ProductDetailsHandler(ArrayList<BillingHelper.ProductOffer> offers, SubscriptionDetailsCallback callback) {
        this.offers = offers;
        this.callback = callback;
    }

    /**
     * Also called by BillingHelper with an empty list when the query cannot be sent; an empty list
     * adds nothing but still queues all three UI tasks.
     */
    public final void a(ArrayList productDetailsList) {
        for (g_2 prod : (ArrayList<g_2>)productDetailsList) {
            String product = prod.f;
            List<g_2.d_2> offerDetails = prod.i;
            // A product whose offer list is null adds nothing.
            if (offerDetails != null) {
                for (g_2.d_2 offer : offerDetails) {
                    String type = offer.b;
                    Objects.toString(offer.e);
                    String name = offer.a;
                    boolean found = false;
                    // An offer is kept only if no stored pair has an equal offer.a value. For
                    // offer.a values A, A and B across products, the second A is dropped, leaving
                    // two pairs.
                    for (BillingHelper.ProductOffer add : (ArrayList<BillingHelper.ProductOffer>) offers) {
                        if (add.offer.a.equals(name)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) offers.add(new BillingHelper.ProductOffer(prod, offer));
                }
            }
        }
        SubscriptionDetailsCallback listener = (SubscriptionDetailsCallback) callback;
        listener.activity.runOnUiThread(new SubscriptionOptionsRunnable(1, listener, offers));
        listener.activity.runOnUiThread(new StopLoadingRunnable(listener));
        listener.activity.runOnUiThread(new NoOpRunnable());
    }

}
