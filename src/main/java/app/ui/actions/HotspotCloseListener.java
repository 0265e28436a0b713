/*
 * Finishes the given HotspotActivity when the view it is attached to is clicked.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.HotspotActivity;

public final class HotspotCloseListener implements View.OnClickListener {

    public final HotspotActivity activity;

    public HotspotCloseListener(HotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
