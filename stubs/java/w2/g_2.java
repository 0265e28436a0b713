/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's details as the client reads them from the service's JSON: b the JSON, c product id,
 * d type, e title, f name, g details token, h serialized doc id, i the subscription offers.
 */
public final class g_2 {
    public final String a;
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final String h;
    public final List<d_2> i;
    private final a_2 oneTimeOffer;

    public g_2(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
        this.c = b.optString("productId");
        this.d = b.optString("type");
        if (c.isEmpty()) {
            throw new IllegalArgumentException("Product id cannot be empty.");
        }
        if (d.isEmpty()) {
            throw new IllegalArgumentException("Product type cannot be empty.");
        }
        this.e = b.optString("title");
        this.f = b.optString("name");
        this.g = b.optString("skuDetailsToken");
        this.h = b.optString("serializedDocid");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            this.i = null;
        } else {
            this.i = new ArrayList<>();
            for (int n = 0; n < offers.length(); n++) {
                i.add(new d_2(offers.getJSONObject(n)));
            }
        }
        JSONObject oneTime = b.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = oneTime == null ? null : new a_2(oneTime);
    }

    /** The one-time purchase offer; null for a subscription. */
    public a_2 a() {
        return oneTimeOffer;
    }

    /** A one-time offer: a its offer token. */
    public static final class a_2 {
        public final String a;

        a_2(JSONObject json) {
            // Only the token is read here. The library also reads the price, the price in micros
            // and the currency code.
            this.a = json.optString("offerIdToken");
        }
    }

    /**
     * A subscription offer: a base plan id, b offer id, c offer token, d the price of its first
     * pricing phase, e its tags.
     */
    public static final class d_2 {
        public final String a;
        public final String b;
        public final String c;
        public final String d;
        public final List<String> e = new ArrayList<>();

        d_2(JSONObject json) throws JSONException {
            this.a = json.optString("basePlanId");
            String offerId = json.optString("offerId");
            this.b = offerId.isEmpty() ? null : offerId;
            this.c = json.getString("offerIdToken");
            JSONObject phases = json.optJSONObject("pricingPhases");
            JSONArray list = phases == null ? null : phases.optJSONArray("pricingPhaseList");
            // Only the first phase's formatted price is kept. The library keeps every pricing
            // phase.
            this.d = list == null || list.length() == 0 ? "" : list.getJSONObject(0).optString("formattedPrice");
            JSONArray tags = json.optJSONArray("offerTags");
            for (int n = 0; tags != null && n < tags.length(); n++) {
                e.add(tags.getString(n));
            }
        }
    }
}
