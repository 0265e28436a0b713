package com.obrevia.app.ui;

import android.os.Bundle;

import com.obrevia.app.R;
import com.obrevia.app.ads.AdsControlActivity;

import app.ui.actions.LoadingCountdownRunnable;
import app.ui.actions.LocalizedActivity;

/**
 * The ad-loading screen: shows the loading view while the interstitial named by its extra comes up,
 * and closes after the ad, or at once when none is loaded.
 */
public class LoadingActivity extends LocalizedActivity {
    public static final int NO_VALUE = 0x0; // 상수

    public static final String EXTRA_PLACEMENT = "placement";

    // The ad decides when this screen goes, so back does nothing here.
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        if (!AdsControlActivity.showInterstitial(this, getIntent().getStringExtra(EXTRA_PLACEMENT), new LoadingCallback(this))) {
            close();
        }
    }

    /** Closes the loading screen on the UI thread. */
    public final void close() {
        runOnUiThread(new LoadingCountdownRunnable(0, this));
    }
}
