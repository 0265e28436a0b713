/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package m6;

/** Holds the empty list. */
public final class b_2 {
    public static final r_2 r = t_2.f;
}
