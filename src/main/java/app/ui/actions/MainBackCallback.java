package app.ui.actions;

import androidx.activity.result.c_2;

import com.obrevia.app.ui.MainActivity;

/**
 * When invoked, starts a connection on the UI thread via MainConnectRunnable.
 */
public final class MainBackCallback extends c_2 {
    public final MainActivity activity;

    public MainBackCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void a() {
        this.activity.runOnUiThread(new MainConnectRunnable(this.activity));
    }
}
