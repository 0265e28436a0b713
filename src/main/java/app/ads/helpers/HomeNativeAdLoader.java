/*
 * Starts the home-screen native ad according to AdManager.mode: Local preloads, Remote requests
 * "home_native" with the native_template3 layout, and any other mode does nothing.
 */
package app.ads.helpers;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;

public final class HomeNativeAdLoader implements Runnable {
    public final App app;

    public HomeNativeAdLoader(App app) {
        this.app = app;
    }

    @Override
    public final void run() {
        AdManager.AdMode source = AdManager.mode;
        if (source == AdManager.AdMode.Local) {
            AdManager.preload();
        } else if (source == AdManager.AdMode.Remote) {
            AdManager.loadNativeAd(app, "home_native", null, R.layout.native_template3, null);
        }
    }
}
