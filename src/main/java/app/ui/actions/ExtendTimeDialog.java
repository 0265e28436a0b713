/*
 * Offers two ad-funded ways to add time to the app's time limit and shows a dialog with a live
 * countdown. show() builds the dialog, labels the small and big buttons from warnInterval and
 * maxInterval, and starts a one-second Timer. The Timer's CountdownTask posts a TimeRemainingTask
 * to the UI thread to refresh the remaining time. The buttons call showExtendMin or showExtendMax,
 * which pick an available ad, load it, and launch it from onLoaded(). A reward, or a shown
 * interstitial, adds the interval to timeLimitController.expiryTime. The timer field is shared
 * with TimeRemainingTask, which cancels it when time runs out.
 */
package app.ui.actions;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.AdFlowCallback;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ads.AdsControlActivity;
import app.vpn2.DelayedConnect;
import app.vpn.VpnManager;

import java.util.Timer;

public final class ExtendTimeDialog {
    public Activity activity;
    public Dialog dialog = null;
    /**
     * Null until show() schedules the countdown. TimeRemainingTask cancels and nulls it once no
     * time is left, and a later show() cancels any earlier one.
     */
    public Timer timer = null;

    public ExtendTimeDialog(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Picks the big-extension ad by availability, preferring rewarded video, then rewarded
     * interstitial, then interstitial, and loads it. Launching waits for the load callback, and
     * each successful path adds maxInterval to expiryTime.
     */
    public static void showExtendMax(final Activity activity) {
        // DelayedConnect with 1 is posted to the UI thread first, before any ad is chosen, even
        // when none turns out to be available.
        activity.runOnUiThread(new DelayedConnect(1, activity));
        // kind: 1 = rewarded video, 2 = rewarded interstitial, 3 = interstitial, 0 = nothing available
        final int kind;
        final String key;
        if (AdManager.isAvailable("bigextend_video")) {
            key = "bigextend_video";
            kind = 1;
        } else if (AdManager.isAvailable("bigextend_rewardinter")) {
            key = "bigextend_rewardinter";
            kind = 2;
        } else if (AdManager.isAvailable("bigextend_inter")) {
            key = "bigextend_inter";
            kind = 3;
        } else {
            // With no ad available, kind stays 0 and key stays empty, so none of the load calls at
            // the end runs and no callback fires.
            key = "";
            kind = 0;
        }
        // Rewarded formats add time through onReward. The plain interstitial has no reward, so it
        // adds time in its own onShown() callback below.
        AdManager.AdCallback rewardCallback = new AdManager.AdCallback() {
            @Override
            public final void onReward() {
                VpnManager manager = ((App) activity.getApplication()).timeLimitController;
                // Each reward adds one maxInterval, so two rewards would add twice the interval.
                manager.expiryTime += manager.maxInterval;
            }
        };
        // The loader dialog is dismissed on every outcome: on continue, on load failure, or one
        // second after a successful load.
        AdFlowCallback loadCallback = new AdFlowCallback() {
            @Override
            public final void onContinue() {
                LoaderDialog.dismissLoader();
            }

            @Override
            public final void onLoaded() {
                // The loader is dismissed one second later. Posting to the main looper runs the
                // dismissal on the UI thread whatever thread onLoaded() is called on.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public final void run() {
                                LoaderDialog.dismissLoader();
                            }
                        },
                        1000L
                );
                // kind is fixed before loading, so exactly one of these three branches runs.
                // rewardCallback only serves the two rewarded formats.
                if (kind == 1)
                    AdsControlActivity.launchVideo(activity, key, null, rewardCallback);
                if (kind == 2)
                    AdsControlActivity.launchRewardInter(activity, key, null, rewardCallback);
                if (kind == 3) {
                    AdsControlActivity.showInterstitial(activity, key, new AdFlowCallback() {
                        @Override
                        public final void onShown() {
                            VpnManager manager = ((App) activity.getApplication()).timeLimitController;
                            manager.expiryTime += manager.maxInterval;
                        }
                    });
                }
            }

            @Override
            public final void onLoadFailed() {
                // A failed load only removes the loader. expiryTime is left unchanged.
                LoaderDialog.dismissLoader();
            }
        };
        if (kind == 1) AdManager.loadRewarded(activity, key, loadCallback);
        if (kind == 2) AdManager.loadRewardedInter(activity, key, loadCallback);
        if (kind == 3) AdManager.loadInterstitial(activity, key, loadCallback);
    }

    /**
     * Same flow as showExtendMax, with two differences. The preference order starts with the
     * interstitial, then rewarded video, then rewarded interstitial. Each path adds warnInterval
     * instead of maxInterval.
     */
    public static void showExtendMin(
            final Activity activity) {
        activity.runOnUiThread(new DelayedConnect(1, activity));
        final int kind;
        final String key;
        if (AdManager.isAvailable("smallextend_inter")) {
            key = "smallextend_inter";
            kind = 3;
        } else if (AdManager.isAvailable("smallextend_video")) {
            key = "smallextend_video";
            kind = 1;
        } else if (AdManager.isAvailable("smallextend_rewardinter")) {
            key = "smallextend_rewardinter";
            kind = 2;
        } else {
            key = "";
            kind = 0;
        }
        AdManager.AdCallback rewardCallback = new AdManager.AdCallback() {
            @Override
            public final void onReward() {
                VpnManager manager = ((App) activity.getApplication()).timeLimitController;
                manager.expiryTime += manager.warnInterval;
            }
        };

        AdFlowCallback loadCallback = new AdFlowCallback() {
            @Override
            public final void onContinue() {
                LoaderDialog.dismissLoader();
            }

            @Override
            public final void onLoaded() {
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public final void run() {
                                LoaderDialog.dismissLoader();
                            }
                        },
                        1000L
                );
                if (kind == 1)
                    AdsControlActivity.launchVideo(activity, key, null, rewardCallback);
                if (kind == 2)
                    AdsControlActivity.launchRewardInter(activity, key, null, rewardCallback);
                if (kind == 3) {
                    AdsControlActivity.showInterstitial(activity, key, new AdFlowCallback() {
                        @Override
                        public final void onShown() {
                            VpnManager manager = ((App) activity.getApplication()).timeLimitController;
                            manager.expiryTime += manager.warnInterval;
                        }
                    });
                }
            }

            @Override
            public final void onLoadFailed() {
                LoaderDialog.dismissLoader();
            }
        };
        if (kind == 1) AdManager.loadRewarded(activity, key, loadCallback);
        if (kind == 2) AdManager.loadRewardedInter(activity, key, loadCallback);
        if (kind == 3) AdManager.loadInterstitial(activity, key, loadCallback);
    }

    /**
     * Whole hours print as hours; anything else prints as whole minutes with the remainder
     * dropped. For example, 7200000 gives "+2 hour(s)", 5400000 gives "+90 mins", 90000 gives "+1
     * mins", and 0 gives "+0 hour(s)".
     */
    public static String formatDuration(long interval) {
        return interval % 3600000L == 0L ?
                new StringBuilder("+")
                        .append(String.valueOf(interval / 3600000L))
                        .append(" ")
                        .append("hour(s)").toString() :
                new StringBuilder("+")
                        .append(String.valueOf(interval / 60000L))
                        .append(" ")
                        .append("mins").toString();
    }

    /**
     * Builds and shows the dialog, then starts the countdown. Calling it again on the same object
     * replaces both the dialog and the earlier timer.
     */
    public final void show() {
        // An interstitial is shown only if one is already ready; nothing is loaded here.
        // EmptyAdCallback ignores whatever follows the ad.
        if (AdManager.isReady("summary_inter"))
            AdsControlActivity.showInterstitial(activity, "summary_inter", new EmptyAdCallback());
        this.dialog = new Dialog(this.activity, R.style.transparentDialog);
        this.dialog.setContentView(R.layout.layout_moretime_dialog);
        this.dialog.setCancelable(true);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // Neither extend button dismisses this dialog, so the countdown keeps running while the ad
        // flow proceeds.
        this.dialog.findViewById(R.id.btnExtendMin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ExtendTimeDialog.showExtendMin(ExtendTimeDialog.this.activity);
            }
        });
        this.dialog.findViewById(R.id.btnExtendMax).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ExtendTimeDialog.showExtendMax(ExtendTimeDialog.this.activity);
            }
        });
        this.dialog.findViewById(R.id.btnClose).setOnClickListener(new ClosingClickListener(1, this));
        this.dialog.setOnDismissListener(new TimerDismissListener(this));
        ((TextView) this.dialog.findViewById(R.id.tvExtendSmall)).setText(formatDuration(((App) this.activity.getApplication()).timeLimitController.warnInterval));
        ((TextView) this.dialog.findViewById(R.id.tvExtendBig)).setText(formatDuration(((App) this.activity.getApplication()).timeLimitController.maxInterval));

        // Fills the remaining-time label once straight away, without waiting for the first timer
        // tick to reach the UI thread.
        this.activity.runOnUiThread(new TimeRemainingTask(0, this));

        if (!activity.isFinishing()) {
            this.dialog.show();
        }

        // Any timer left from an earlier show() is stopped, so only one countdown updates this
        // dialog.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer.purge();
        }
        // No countdown runs for a dialog that was not shown.
        if (activity.isFinishing()) {
            return;
        }

        this.timer = new Timer();
        // The first tick comes at once, then one every 1000 ms at a fixed rate. Ticks run on the
        // Timer's thread, and CountdownTask hands the work to the UI thread.
        this.timer.scheduleAtFixedRate(new CountdownTask(this), 0L, 1000L);
    }
}
