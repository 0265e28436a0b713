package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.DisconnectDialogController;
import app.ui.actions.LocalizedActivity;
import com.obrevia.app.ads.AdsControlActivity;

/**
 * Summary screen. summaryData is null until SummarySetupTask assigns it.
 */
public class SummaryActivity extends LocalizedActivity {

    public static final int DEFAULT_MODE = 0;

    public DisconnectDialogController summaryData;

    /**
     * The "summary_inter" ad first, if one is ready; the screen is built when it closes, or at
     * once without one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SummaryLoader loader = new SummaryLoader(this);
        if (!AdsControlActivity.showInterstitial(this, "summary_inter", new SummaryBackCallback(loader))) {
            loader.run();
        }
    }
}
