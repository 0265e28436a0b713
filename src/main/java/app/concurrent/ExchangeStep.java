/*
 * Runs the banner rendering step of an ad load. It picks a size, creates a web view for the server
 * response data and builds a banner component around that view. Once the component is bound,
 * clicks go to a listener on the main executor. The returned future waits for the view to load
 * within the configured timeout and polling interval, then maps the outcome to a banner result on
 * the main executor.
 */
package app.concurrent;

import adsizes.SizeSpec;

public final class ExchangeStep implements AsyncStep {
    public final ServerResponse config;
    public final AdConfig options;
    public final BannerStepFactory session;

    public ExchangeStep(BannerStepFactory session, ServerResponse config, AdConfig options) {
        this.session = session;
        this.config = config;
        this.options = options;
    }

    @Override
    public final PendingResult execute(Object input) throws StepException {
        BannerStepFactory session = this.session;
        ServerResponse config = this.config;
        AdConfig options = this.options;
        // The chosen size is used twice: it sets the view's size and, converted to dimensions, the
        // component's view config.
        SizeSpec size = SizeUtils.pickSize(session.context, options.sizes);
        AdWebView view = session.viewFactory.create(size, options, (ResponseData) config.payload.data);
        BannerComponent component = session.componentFactory.build(new RequestContext(config, options, null), new ViewConfig(view, view, SizeUtils.toDimensions(size), options.clickOption, options.renderOption, options.layoutOption));
        // Binding passes false and no click tracker, unlike the interstitial step, which passes
        // true.
        component.getBinder().bind(view, false, null);
        ListenerSet listeners = component.getClickListeners();
        BannerClickListener clickListener = new BannerClickListener(view);
        ListeningExecutor executor = AdExecutors.MAIN;
        listeners.addListener(clickListener, executor);
        component.getBinder();
        LoadTiming timing = options.timing;
        return FutureUtils.transform(LoadWatcher.await(view, timing.timeout, timing.interval), new BannerResultMapper(component), executor);
    }
}
