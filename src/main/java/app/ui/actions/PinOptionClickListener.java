/*
 * Key 0 toggles the USB sharing option on a HotspotActivity, mirroring the Wi-Fi branch of
 * HotspotOptionClickListener. Any other key finishes a PinActivity.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.HotspotActivity;
import com.obrevia.app.ui.PinActivity;

import app.state.AdState;

public final class PinOptionClickListener implements View.OnClickListener {

    public final LocalizedActivity target;
    public final int key;

    public PinOptionClickListener(LocalizedActivity target, int key) {
        this.key = key;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.key) {
            case 0:
                HotspotActivity hotspotActivity = (HotspotActivity) this.target;
                // USB is flipped and Wi-Fi cleared, so at most one of the two options is on when
                // updateSelectedOptions runs.
                AdState.usbOption = !AdState.usbOption;
                AdState.wifiOption = false;
                AdState.updateSelectedOptions();
                // Sharing is stopped and then started again so that it picks up the changed
                // option.
                hotspotActivity.stopSharing();
                hotspotActivity.startSharing();
                break;
            default:
                PinActivity act = (PinActivity) this.target;
                act.finish();
                break;
        }
    }
}
