package app.vpn;

import app.billing.BillingHelper;

// No-op completion callback for the billing connection
public final class EmptyCallback implements BillingHelper.CompletionListener {
    /**
     * DelayedRunner passes this to BillingHelper.startConnection because it needs no completion
     * step.
     */
    @Override
    public final void onComplete() {
        // empty — does nothing
    }
}
