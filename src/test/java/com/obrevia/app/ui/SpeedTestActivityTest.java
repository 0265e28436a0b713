package com.obrevia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.obrevia.app.App;
import com.obrevia.app.R;

import app.cache.ConfigLoader;
import app.cache.SettingsStore;
import stubs.StandIns;

/**
 * Tests of the speed test screen against StandIns, against a closed port, and of the gauge score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SpeedTestActivityTest {

    /**
     * Presses start, then polls every 50 ms until the view is visible or the time runs out. Each
     * pass idles the main looper 100 ms so posted UI work runs. The caller asserts which of the
     * two happened.
     */
    static SpeedTestActivity runUntil(int id, long seconds, Consumer<SpeedTestActivity> eachPass) throws Exception {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        activity.startButton.performClick();
        long end = System.currentTimeMillis() + seconds * 1000;
        while (activity.findViewById(id).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            eachPass.accept(activity);
        }
        return activity;
    }

    /**
     * Number of points in the chart's first data set, the ping line.
     */
    static int pingLine(SpeedTestActivity activity) {
        return activity.speedChart.chartData.getDataSetByIndex(0).getEntryCount();
    }

    static double value(SpeedTestActivity activity, int id) {
        return Double.parseDouble(((TextView) activity.findViewById(id)).getText().toString());
    }

    @Test
    public void startMeasuresPingDownloadAndUploadAgainstTheConfigsServer() throws Exception {
        StandIns.start();
        // The startup's config load gives the server list's address (the group config's setting).
        assertTrue(ConfigLoader.loadConfig((App) RuntimeEnvironment.getApplication()));
        // The ping line as the ping result shows, at the end of the ping phase.
        int[] pingEntries = {-1};
        // pingEntries is a one-element array so the lambda can write it. -1 means the ping value
        // has not yet shown a number.
        SpeedTestActivity activity = runUntil(R.id.resultLayout, 60, shown -> {
            if (pingEntries[0] < 0 && ((TextView) shown.findViewById(R.id.pingValue)).getText().toString().matches("[0-9.]+")) {
                pingEntries[0] = pingLine(shown);
            }
        });
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals("the ping line stops growing after the ping phase", pingEntries[0], pingLine(activity));
        assertTrue(value(activity, R.id.pingValue) > 0);
        assertTrue(value(activity, R.id.downloadValue) > 0);
        assertTrue(value(activity, R.id.uploadValue) > 0);
        assertTrue(activity.speedChart.chartData.getEntryCount() > 0);
        assertTrue(activity.startButton.isEnabled());
        assertNull(activity.testSession);
    }

    @Test
    public void aServerThatDoesNotAnswerEndsInTheTimeout() throws Exception {
        // Port 0 picks a free port. The socket is closed at once so nothing listens there.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        SettingsStore.put("speedTestServers", "http://127.0.0.1:" + port + "/speedtest-servers.php");
        SpeedTestActivity activity = runUntil(R.id.summaryLayout, 30, shown -> { });
        assertEquals(View.VISIBLE, activity.summaryLayout.getVisibility());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        // The failed server lookup ends with this toast and no session.
        assertEquals(activity.getString(R.string.speedtest_no_server), ShadowToast.getTextOfLatestToast());
        assertNull(activity.testSession);
        assertFalse(((TextView) activity.findViewById(R.id.downloadValue)).getText().toString().matches("[0-9.]+"));
    }

    @Test
    public void gaugeScoreFollowsTheSpeedBandsAndCapsAt100() {
        // Worked pairs: 0.5 gives 15, 10 gives 90 and 40 gives 192. From 100 upward the score
        // stays 270.
        assertEquals(15, SpeedTestActivity.scoreForSpeed(0.5));
        assertEquals(90, SpeedTestActivity.scoreForSpeed(10));
        assertEquals(135, SpeedTestActivity.scoreForSpeed(20));
        assertEquals(192, SpeedTestActivity.scoreForSpeed(40));
        assertEquals(240, SpeedTestActivity.scoreForSpeed(75));
        assertEquals(270, SpeedTestActivity.scoreForSpeed(100));
        assertEquals(270, SpeedTestActivity.scoreForSpeed(900));
    }
}
