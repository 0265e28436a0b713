/*
 * Runnable that checks a PIN, typically off the UI thread. It clears cached preference keys
 * matching two patterns and stores LicenseCache.checkLicense's result in the activity's pinStage.
 * It then posts two runnables to the UI thread.
 */
package app.ui.actions;

import com.obrevia.app.App;
import app.ipinfo.Prefs;
import com.obrevia.app.ui.PinActivity;
import app.vpn.LicenseCache;

public final class LoadPinTask implements Runnable {
    public final PinActivity activity;
    public final String pin;

    public LoadPinTask(PinActivity activity, String pin) {
        super();
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public final void run() {
        PinActivity activity = this.activity;
        String pin = this.pin;
        int zeroIndex = PinActivity.NONE;
        activity.getClass();
        Prefs.removeKeysContaining(App.instance, "cache*p");
        Prefs.removeKeysContaining(App.instance, "cache*t*p");
        // pinStage is assigned before either UI runnable is posted, so both see the new stage.
        // They are posted in order, so DelayedActionRunnable runs before PinResultRunnable.
        activity.pinStage = LicenseCache.checkLicense(pin);
        activity.runOnUiThread(new DelayedActionRunnable(activity, 0));
        activity.runOnUiThread(new PinResultRunnable(activity, pin));
    }
}
