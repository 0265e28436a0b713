package app.billing;

import w2.b_2;
import w2.f_2;

public final class AcknowledgeListener implements b_2 {

    @Override
    public final void a(f_2 billingResult) {
        // The acknowledgement result is not used
    }
}
