/*
 * Drives one speed test from a background thread. It first waits for the session to become ready,
 * then starts a ping, a download and an upload task in that order, each only after the previous
 * one is seen finished. It polls them every 100 to 300 ms. The phase field decides which task's
 * current value is sampled into its list and posted to the UI thread for the value text, the gauge
 * and the chart. Every view change goes through runOnUiThread. After all three finish it waits a
 * second and switches to the result panel.
 */
package com.obrevia.app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevia.app.R;

import java.util.ArrayList;
import java.util.Locale;

import app.ui.actions.ClearPingAnimationTask;
import speedtest.DownloadTask;
import speedtest.PingResult;
import speedtest.SpeedTestSession;
import speedtest.UploadTask;

public final class SpeedTestRunner implements Runnable {

    public final SpeedTestActivity activity;
    public final TextView pingValue;
    public final TextView pingLabel;
    public final ImageView pingIcon;
    public final TextView downloadValue;
    public final ImageView downloadIcon;
    public final TextView uploadValue;
    public final TextView uploadLabel;
    /**
     * Only run changes it, and only forward: 0 to 1 when ping finishes, 1 to 2 after download, 2
     * to 3 after upload.
     */
    public int phase;
    public RotateAnimation spinnerAnimation;

    public SpeedTestRunner(SpeedTestActivity activity,
                           TextView pingValue, TextView pingLabel, ImageView pingIcon,
                           TextView downloadValue, ImageView downloadIcon,
                           TextView uploadValue, TextView uploadLabel) {
        this.activity = activity;
        this.pingValue = pingValue;
        this.pingLabel = pingLabel;
        this.pingIcon = pingIcon;
        this.downloadValue = downloadValue;
        this.downloadIcon = downloadIcon;
        this.uploadValue = uploadValue;
        this.uploadLabel = uploadLabel;
        this.phase = 0;
    }

    static String format(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; for example,
        // 3.14159 becomes "3.14".
        return String.format(Locale.US, "%.2f", value);
    }

    /** Turns the gauge needle from lastScore to the given score. */
    void moveGauge(int score) {
        // The scores are used directly as degrees about the needle's centre; fillAfter holds the
        // end angle after the 100 ms turn, which is why the next turn starts from lastScore.
        spinnerAnimation = new RotateAnimation(SpeedTestActivity.lastScore, score,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinnerAnimation.setDuration(100);
        spinnerAnimation.setFillAfter(true);
        activity.findViewById(R.id.gaugeNeedle).startAnimation(spinnerAnimation);
    }

    @Override
    public void run() {
        // Wait up to 20 seconds for the session to become ready.
        int attempts = 200;
        while (!activity.testSession.ready) {
            attempts--;
            try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            // Checked after each sleep, so the run gives up on the two hundredth failed check.
            if (attempts <= 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(activity, R.string.speedtest_no_server, Toast.LENGTH_LONG).show();
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.summaryLayout.setVisibility(View.VISIBLE);
                        activity.startButton.setEnabled(true);
                    }
                });
                // Dropped so the activity keeps no session after a failed start; the return skips
                // all task set-up.
                activity.testSession = null;
                return;
            }
        }

        activity.runOnUiThread(new ClearPingAnimationTask(this));

        Boolean pingStarted = false;
        Boolean pingCompleted = false;
        Boolean downloadStarted = false;
        Boolean downloadCompleted = false;
        Boolean uploadStarted = false;
        Boolean uploadCompleted = false;

        ArrayList pingSamples = new ArrayList();
        ArrayList downloadSamples = new ArrayList();
        ArrayList uploadSamples = new ArrayList();

        // Field 6 is needed, so serverFields must have at least seven entries. Ping gets only the
        // text before its first colon, while the download and upload URLs use the whole field.
        // With fewer fields every task gets an empty address.
        PingResult pingTask = new PingResult(
            activity.testSession.serverFields.size() >= 7 ? activity.testSession.serverFields.get(6).split(":")[0] : "", 1);

        DownloadTask downloadTask = new DownloadTask(
            activity.testSession.serverFields.size() >= 7 ? "http://" + activity.testSession.serverFields.get(6) + "/speedtest/random4000x4000.jpg" : "");

        UploadTask uploadTask = new UploadTask(
            activity.testSession.serverFields.size() >= 7 ? "http://" + activity.testSession.serverFields.get(6) + "/speedtest/upload.php" : "");

        // Each pass starts any task that is due, samples the current phase, then refreshes the
        // finished flags and sleeps, so a task's completion is acted on one pass after it
        // finishes.
        while (true) {
            if (!pingStarted) {
                pingTask.start();
                pingStarted = true;
            }

            // Download starts only once ping is seen finished, and upload only once download is,
            // so the three tasks never overlap.
            if (pingCompleted && !downloadStarted) {
                downloadTask.start();
                downloadStarted = true;
            }

            if (downloadCompleted && !uploadStarted) {
                uploadTask.start();
                uploadStarted = true;
            }

            // Ping samples and ticks are added only while the ping phase lasts.
            if (phase == 0 && pingCompleted) {
                phase = 1;
                // A finalPing of exactly 0.0 leaves the ping text and its unit label unchanged.
                if (pingTask.finalPing != 0.0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            pingValue.setText(format(pingTask.finalPing));
                            pingLabel.setText(R.string.speedtest_ms);
                        }
                    });
                }
            } else if (phase == 0) {
                // During the ping phase every pass adds one sample, ticks the progress bar once
                // and redraws the ping data set.
                pingSamples.add(pingTask.currentPing);
                activity.runOnUiThread(new ProgressTicker(activity));
                activity.runOnUiThread(new PingSamplesUpdater(activity, pingSamples));
            }

            if (phase == 1 && pingCompleted) {
                if (downloadCompleted) {
                    phase = 2;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            downloadValue.setText(format(downloadTask.finalSpeed));
                        }
                    });
                } else {
                    // Taken once into a local so the text and the stored sample show the same
                    // value, even if the task's field moves before the posted runnable runs.
                    double downloadSpeed = downloadTask.currentSpeed;
                    downloadSamples.add(downloadSpeed);
                    SpeedTestActivity.currentScore = SpeedTestActivity.scoreForSpeed(downloadSpeed);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            moveGauge(SpeedTestActivity.currentScore);
                            downloadValue.setText(format(downloadSpeed));
                        }
                    });

                    // Recorded so the next sample's turn starts from this sample's angle.
                    SpeedTestActivity.lastScore = SpeedTestActivity.currentScore;

                    activity.runOnUiThread(new DownloadSamplesUpdater(activity, downloadSamples));
                }
            }

            if (phase == 2 && downloadCompleted) {
                if (uploadCompleted) {
                    phase = 3;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            uploadValue.setText(format(uploadTask.finalSpeed));
                            uploadLabel.setText(R.string.speedtest_mbps);
                            // The needle goes back to 0; lastScore still holds the last upload
                            // score, so this turn starts from there.
                            moveGauge(0);
                        }
                    });
                } else {
                    double uploadSpeed = uploadTask.getCurrentSpeed();
                    uploadSamples.add(uploadSpeed);
                    SpeedTestActivity.currentScore = SpeedTestActivity.scoreForSpeed(uploadSpeed);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            moveGauge(SpeedTestActivity.currentScore);
                            uploadValue.setText(format(uploadSpeed));
                        }
                    });

                    SpeedTestActivity.lastScore = SpeedTestActivity.currentScore;

                    activity.runOnUiThread(new UploadSamplesUpdater(activity, uploadSamples));
                }
            }

            if (!pingCompleted || !downloadCompleted || !uploadCompleted) {
                if (pingTask.finished) {
                    pingCompleted = true;
                }
                if (downloadTask.finished) {
                    downloadCompleted = true;
                }
                if (uploadTask.finished) {
                    uploadCompleted = true;
                }

                // pingStarted is always true here because every pass sets it first, so this is 300
                // ms while ping runs and 100 ms after.
                long delay = (!pingStarted || pingCompleted) ? 100 : 300;
                try { Thread.sleep(delay); } catch (InterruptedException ignored) {}
            } else {
                // Reached in the same pass that posts the upload result; the one-second pause
                // leaves the final values on the progress panel before it is hidden.
                try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.resultLayout.setVisibility(View.VISIBLE);
                        activity.startButton.setText(R.string.speedtest_again);
                        activity.startButton.setEnabled(true);
                        // Cleared on the UI thread together with re-enabling the button, so a new
                        // startTest begins with no old session.
                        activity.testSession = null;
                    }
                });
                return;
            }
        }
    }
}
