package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.MoreAppsActivity;

/*Close the MoreApps activity when its close button is tapped.*/
public final class CloseMoreAppsClickListener implements View.OnClickListener {
    public final MoreAppsActivity activity;

    public CloseMoreAppsClickListener(MoreAppsActivity moreAppsActivity) {
        this.activity = moreAppsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only closes the screen; nothing is saved and the tapped view is ignored.
        this.activity.finish();
    }
}
