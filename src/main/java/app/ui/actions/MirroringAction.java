/*
 * Ad flow callback whose onContinue opens ScreenMirroringActivity from the main activity through
 * ViewUtils.openActivity.
 */
package app.ui.actions;

import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ScreenMirroringActivity;
import com.obrevia.app.ui.ViewUtils;

public final class MirroringAction extends androidx.activity.result.AdFlowCallback {
    public final MainActivity activity;

    public MirroringAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContinue() {
        ViewUtils.openActivity(this.activity, ScreenMirroringActivity.class);
    }
}
