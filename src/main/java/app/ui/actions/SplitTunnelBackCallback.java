/*
 * When the ad flow continues, opens SplitTunnelActivity from MainActivity through
 * ViewUtils.openActivity. Unlike MainBackCallback, it does not switch to the UI thread itself.
 */
package app.ui.actions;

import androidx.activity.result.AdFlowCallback;

import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.SplitTunnelActivity;
import com.obrevia.app.ui.ViewUtils;

public final class SplitTunnelBackCallback extends AdFlowCallback {
    public final MainActivity activity;

    public SplitTunnelBackCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onContinue() {
        ViewUtils.openActivity(this.activity, SplitTunnelActivity.class);
    }
}
