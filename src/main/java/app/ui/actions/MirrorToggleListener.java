/*
 * Flips the mirroring toggle's selected state and copies the new value into
 * CastingApps.mirroringEnabled. If the app's VPN controller is CONNECTED or CONNECTING, a notice
 * dialog with an important icon tells the user they need to reconnect.
 */
package app.ui.actions;

import android.view.View;
import android.widget.ImageView;

import app.ipinfo.CastingApps;
import app.vpn.VpnManager;
import app.vpn2.VpnStatus;
import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ui.AlertDialogHelper;
import com.obrevia.app.ui.ScreenMirroringActivity;

public final class MirrorToggleListener implements View.OnClickListener {
    public final ImageView toggle;
    public final ScreenMirroringActivity activity;

    public MirrorToggleListener(ScreenMirroringActivity activity, ImageView toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View v) {
        toggle.setSelected(!toggle.isSelected());
        CastingApps.mirroringEnabled = toggle.isSelected();
        VpnManager tc = App.instance.timeLimitController;
        // The notice appears only for a live or starting connection; in any other state the new
        // value is just stored.
        if (tc.state == VpnStatus.CONNECTED || tc.state == VpnStatus.CONNECTING)
            (new AlertDialogHelper(activity)).show(R.drawable.important_icon, activity.getString(R.string.please_notice), activity.getString(R.string.you_need_to_reconnect), activity.getString(R.string.i_understand), null);
    }
}
