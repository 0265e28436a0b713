/*
 * Callback that, when onContinue is called, launches BrowserActivity from the MainActivity stored
 * at construction, which is held as a plain Activity reference.
 */
package app.ui.actions;

import android.app.Activity;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ViewUtils;

/*Callback that opens the built-in browser activity.*/
public final class BrowserOpener extends androidx.activity.result.AdFlowCallback {
    public final Activity activity;

    public BrowserOpener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onContinue() {
        ViewUtils.openActivity(this.activity, BrowserActivity.class);
    }
}
