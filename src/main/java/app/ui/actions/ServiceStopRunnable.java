package app.ui.actions;

/**
 * Stops the loading shown by the subscription activity's manager.
 */
public final class ServiceStopRunnable implements Runnable {
    public final SubscriptionListener holder;

    public ServiceStopRunnable(SubscriptionListener subscriptionListener) {
        this.holder = subscriptionListener;
    }

    @Override
    public final void run() {
        this.holder.activity.subscriptionManager.stopLoading();
    }
}
