/*
 * Runs a speed test screen. onCreate finds the summary, progress and result panels, builds the
 * chart holder and wires the start and back buttons. startTest swaps to the progress panel, starts
 * a SpeedTestSession from the speedTestServers setting and runs a SpeedTestRunner on a new thread.
 * The runner writes back into this activity's public fields and into the static currentScore and
 * lastScore, which carry the gauge angle from one update to the next.
 */
package com.obrevia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cache.SettingsStore;
import app.ui.actions.FinishOnClickListener;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.RateLanguageSpeedTestClickListener;
import app.ui.actions.SpeedChartHolder;
import app.ui.actions.UiThreadRunner;
import com.obrevia.app.R;
import speedtest.SpeedTestSession;

/**
 * Speed test screen. The server list's address is the config's "speedTestServers" setting.
 */
public class SpeedTestActivity extends LocalizedActivity {

    public SpeedTestSession testSession = null;
    public ConstraintLayout summaryLayout;
    public ConstraintLayout progressLayout;
    public ConstraintLayout resultLayout;
    public Button startButton;
    public LinearLayout metricsLayout;
    public SpeedChartHolder speedChart;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        summaryLayout = findViewById(R.id.summaryLayout);
        progressLayout = findViewById(R.id.progressLayout);
        resultLayout = findViewById(R.id.resultLayout);
        startButton = findViewById(R.id.startButton);
        metricsLayout = findViewById(R.id.metricsLayout);
        speedChart = new SpeedChartHolder(this, this, findViewById(R.id.chart));
        startButton.setOnClickListener(new RateLanguageSpeedTestClickListener(this, 2));
        findViewById(R.id.btnBack).setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back is routed to a UiThreadRunner instead of super, so the default finish does not
        // happen here.
        new UiThreadRunner(this).onContinue();
    }

    /**
     * Static and not reset by startTest, so a new test's first gauge move starts from the angle
     * the previous test last recorded.
     */
    public static int currentScore = 0;
    public static int lastScore = 0;

    // Piecewise mapping of a speed to a gauge value; speeds above 100 are capped.
    public static int scoreForSpeed(double speed) {
        // Each band is linear and the casts truncate; for example, 25 gives 100 + (int)(15 × 3.5)
        // = 100 + 52 = 152, and 100 gives 210 + 60 = 270.
        if (speed <= 1) return (int) (speed * 30);
        if (speed <= 10) return 30 + (int)(speed * 6);
        if (speed <= 30) return 100 + (int)((speed - 10) * 3.5);
        if (speed <= 50) return 180 + (int)((speed - 30) * 1.25);
        if (speed <= 100) return 210 + (int)((speed - 50) * 1.2);
        // Recursing with 100 lands in the last band, so every speed above 100 scores 270.
        return scoreForSpeed(100);
    }

    /** Shows the progress views and starts the session and its runner on their own threads. */
    public final void startTest() {
        // Stays disabled until the runner turns it back on, on both the no-server path and the
        // finished path, so the button cannot start a second session meanwhile.
        startButton.setEnabled(false);
        summaryLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // The session must be started before the runner, which polls its ready flag.
        testSession = new SpeedTestSession(SettingsStore.get("speedTestServers"));
        testSession.start();
        // The views are looked up here on the UI thread; the runner changes them only through
        // runOnUiThread.
        new Thread(new SpeedTestRunner(this,
                findViewById(R.id.pingValue), findViewById(R.id.pingLabel), findViewById(R.id.pingIcon),
                findViewById(R.id.downloadValue), findViewById(R.id.downloadIcon),
                findViewById(R.id.uploadValue), findViewById(R.id.uploadLabel))).start();
    }
}
