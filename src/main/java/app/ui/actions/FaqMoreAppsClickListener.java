package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.AboutActivity;
import com.obrevia.app.ui.FaqActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.MoreAppsActivity;
import com.obrevia.app.ui.ViewUtils;

/*Click listener that runs one of several actions selected by an action code.*/
public final class FaqMoreAppsClickListener implements View.OnClickListener {
    public final int action;
    public final LocalizedActivity owner;

    public FaqMoreAppsClickListener(LocalizedActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 requires an AboutActivity owner and opens the FAQ. Any other value requires a
        // MainActivity and opens MoreAppsActivity with no isReadyToNavigate check or interstitial.
        switch (action) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) owner;
                ViewUtils.openActivity(aboutActivity, FaqActivity.class);
                return;
            default:
                MainActivity mainActivity = (MainActivity) owner;
                ViewUtils.openActivity(mainActivity, MoreAppsActivity.class);
                return;
        }
    }
}
