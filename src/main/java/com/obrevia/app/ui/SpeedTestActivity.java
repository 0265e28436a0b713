package com.obrevia.app.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.actions.LocalizedActivity;
import app.ui.actions.SpeedChartHolder;
import speedtest.SpeedTestSession;

/**
 * Speed test screen. Its lifecycle callbacks and startTest are native, so the library loaded below
 * must exist before the class is used.
 */
public class SpeedTestActivity extends LocalizedActivity {

    public SpeedTestSession testSession = null;
    public ConstraintLayout summaryLayout;
    public ConstraintLayout progressLayout;
    public ConstraintLayout resultLayout;
    public Button startButton;
    public LinearLayout metricsLayout;
    public SpeedChartHolder adHelper;

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onResume();

    @Override
    public final native void onDestroy();

    @Override
    public final native void onBackPressed();

    /**
     * Shared with SpeedTestRunner, which copies currentScore into lastScore right after posting
     * each gauge update.
     */
    public static int currentScore = 0;
    public static int lastScore = 0;

    // Piecewise mapping of a speed to a gauge value; speeds above 100 are capped.
    public static int scoreForSpeed(double speed) {
        // The casts truncate toward zero. For example, 20 gives 100 + 35 = 135. Each band ends
        // below where the next begins (10 gives 90, just above gives 100).
        if (speed <= 1) return (int) (speed * 30);
        if (speed <= 10) return 30 + (int)(speed * 6);
        if (speed <= 30) return 100 + (int)((speed - 10) * 3.5);
        if (speed <= 50) return 180 + (int)((speed - 30) * 1.25);
        if (speed <= 100) return 210 + (int)((speed - 50) * 1.2);
        // Any speed over 100 returns the value for 100, which is 210 + 60 = 270.
        return scoreForSpeed(100);
    }

    public final native void startTest();
}
