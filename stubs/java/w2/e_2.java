/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import m6.t_2;

import java.util.ArrayList;

/**
 * The parameters of a purchase flow: a whether the product names its package, b and c the
 * obfuscated account and profile ids, d the subscription update, e the products, f old SKU
 * details, g whether the offer is personalized.
 */
public final class e_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public t_2 e;
    public ArrayList f;
    public boolean g;

    /** One product of the flow: a its details, b the chosen offer token. */
    public static final class a_2 {
        public final g_2 a;
        public final String b;

        public a_2(a_3 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_3 {
            public g_2 a;
            public String b;
        }
    }

    /** The subscription being replaced: a its purchase token, b the proration mode. */
    public static final class b_2 {
        public String a;
        public int b;
    }
}
