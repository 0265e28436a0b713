/*
 * Runs the interstitial rendering step. It creates a web view at the requested size, applies the
 * view settings and builds an interstitial component whose controller gets the same view. The
 * controller receives an empty holder, which is filled with the component once it exists. Clicks
 * go to a listener on the main executor. The returned future waits for the view to load within the
 * configured timeout and interval, then maps the outcome on the factory's executor.
 */
package app.concurrent;

public final class StreamStep implements AsyncStep {
    public final AdConfig config;
    public final LoadCallbacks callbacks;
    public final InterstitialStepFactory factory;
    public final ServerResponse session;

    public StreamStep(InterstitialStepFactory factory, AdConfig config, ServerResponse session, LoadCallbacks callbacks) {
        this.factory = factory;
        this.config = config;
        this.session = session;
        this.callbacks = callbacks;
    }

    @Override
    public final PendingResult execute(Object input) throws StepException {
        InterstitialStepFactory factory = this.factory;
        AdConfig config = this.config;
        ServerResponse session = this.session;
        LoadCallbacks callbacks = this.callbacks;
        AdWebView view = factory.viewFactory.create(factory.requestParams.size, config, (ResponseData) session.payload.data);
        view.applySettings(config.viewSettings);
        // This throws NullPointerException here if callbacks is null, before any component is
        // built.
        callbacks.getClass();
        ComponentHolder holder = new ComponentHolder();
        ComponentBuilder builder = factory.componentBuilder;
        RequestContext requestContext = new RequestContext(session, config, null);
        ControllerModule module = new ControllerModule(new InterstitialController(factory.context, factory.listener, holder, config, view, factory.requestParams, factory.trackClicks, factory.clickTracker), view);
        InterstitialComponent component = builder.build(requestContext, module);
        // The holder can be filled only after build returns, because the controller is created
        // before the component.
        holder.set(component);
        component.getClickListeners().addListener(new InterstitialClickListener(view), AdExecutors.MAIN);
        // The click tracker is passed only when click tracking is on; otherwise null is passed.
        component.getBinder().bind(view, true, factory.trackClicks ? factory.clickTracker : null);
        component.getBinder();
        LoadTiming timing = config.timing;
        return FutureUtils.transform(LoadWatcher.await(view, timing.timeout, timing.interval), new InterstitialResultMapper(view, config, component), factory.executor);
    }
}
