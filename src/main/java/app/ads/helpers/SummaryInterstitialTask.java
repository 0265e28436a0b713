/*
 * Loads the "summary_inter" interstitial through AdManager with no callback, only when the stored
 * summaryAdLocal setting and the VPN state match as below.
 */
package app.ads.helpers;

import com.obrevia.app.App;
import com.obrevia.app.ads.AdManager;

import app.cache.SettingsStore;

public final class SummaryInterstitialTask implements Runnable {
    @Override
    public final void run() {
        boolean isVpnConnected = App.isVpnConnected();
        String summaryAdLocal = SettingsStore.get("summaryAdLocal");
        // The "summaryAdLocal" flag is read inverted while the VPN is connected.
        if (isVpnConnected ? !summaryAdLocal.equals("1") : summaryAdLocal.equals("1")) {
            AdManager.loadInterstitial(AdManager.app, "summary_inter", null);
        }
    }
}
