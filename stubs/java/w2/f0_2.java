/* Stand-in for the Play billing library's internals (BillingClientImpl and its helpers) that
 * BillingHelper calls by their obfuscated names; the public library does not offer them. There is
 * no Play Store here: with no billing service bound, every call answers unpaid. */
package w2;

import java.util.ArrayList;

/** A details query that timed out: the listener hears an empty list. */
public final class f0_2 implements Runnable {
    private final h_2 listener;

    public f0_2(h_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new ArrayList());
    }
}
