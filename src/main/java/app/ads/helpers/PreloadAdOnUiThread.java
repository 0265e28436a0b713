package app.ads.helpers;

import android.app.Activity;

import com.obrevia.app.ads.AdManager;

/**
 * Moves AdManager.loadAppOpen onto the activity's UI thread, so this task can be started from any
 * background thread.
 */
public final class PreloadAdOnUiThread implements Runnable {
    public final Activity activity;
    public final String key;
    public final androidx.activity.result.AdFlowCallback callback;

    public PreloadAdOnUiThread(Activity activity, String key, androidx.activity.result.AdFlowCallback callback) {
        this.activity = activity;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // runOnUiThread runs immediately on the UI thread and queues the call from other threads.
        this.activity.runOnUiThread(() -> AdManager.loadAppOpen(this.activity, this.key, this.callback));
    }
}
