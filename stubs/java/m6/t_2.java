/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package m6;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/** An unmodifiable list. */
public abstract class t_2<E> extends AbstractList<E> {
    public static final r_2 f = new r_2(new ArrayList<>());

    public static <E> t_2<E> o(Collection<? extends E> items) {
        return new r_2<>(new ArrayList<>(items));
    }
}
