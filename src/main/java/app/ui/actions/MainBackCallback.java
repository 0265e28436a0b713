/*
 * After the ad flow continues, starts the connection by running MainConnectRunnable through
 * runOnUiThread. That call runs it at once when already on the UI thread and posts it otherwise.
 */
package app.ui.actions;

import androidx.activity.result.AdFlowCallback;

import com.obrevia.app.ui.MainActivity;

public final class MainBackCallback extends AdFlowCallback {
    public final MainActivity activity;

    public MainBackCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onContinue() {
        this.activity.runOnUiThread(new MainConnectRunnable(this.activity));
    }
}
