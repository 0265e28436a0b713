package app.ads.helpers;

import android.app.Activity;

import com.obrevia.app.ads.AdManager;

/**
 * Moves AdManager.loadInterstitial onto the activity's UI thread, so this task can be started from any
 * thread, such as an executor or timer.
 */
public final class ShowAdOnUiThread implements Runnable {
    public final Activity activity;
    public final String key;
    public final androidx.activity.result.AdFlowCallback callback;

    public ShowAdOnUiThread(Activity activity, String key, androidx.activity.result.AdFlowCallback callback) {
        this.activity = activity;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // runOnUiThread runs the call immediately if already on the UI thread and queues it
        // otherwise.
        this.activity.runOnUiThread(() -> AdManager.loadInterstitial(this.activity, this.key, this.callback));
    }
}
