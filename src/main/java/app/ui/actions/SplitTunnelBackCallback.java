package app.ui.actions;

import androidx.activity.result.c_2;

import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.SplitTunnelActivity;
import com.obrevia.app.ui.ViewUtils;

/**
 * When invoked, opens SplitTunnelActivity from MainActivity.
 */
public final class SplitTunnelBackCallback extends c_2 {
    public final MainActivity activity;

    public SplitTunnelBackCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void a() {
        ViewUtils.openActivity(this.activity, SplitTunnelActivity.class);
    }
}
