/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import m6.t_2;

/** The products of a details query: a the list of b_2. */
public final class k_2 {
    public final t_2 a;

    public k_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public t_2 a;
    }

    /** One product: a its id, b its type. */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
