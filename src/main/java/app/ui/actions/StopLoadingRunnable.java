package app.ui.actions;

/**
 * Stops the loading shown by the subscription activity's manager.
 */
public final class StopLoadingRunnable implements Runnable {
    public final SubscriptionDetailsCallback holder;

    public StopLoadingRunnable(SubscriptionDetailsCallback callback) {
        this.holder = callback;
    }

    @Override
    public final void run() {
        // The manager is looked up through the callback's activity when this runs, not when it is
        // posted.
        this.holder.activity.subscriptionManager.stopLoading();
    }
}
