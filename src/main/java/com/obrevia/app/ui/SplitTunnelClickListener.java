package com.obrevia.app.ui;

import android.view.View;
import android.widget.GridView;

import com.obrevia.app.R;

import app.ui.actions.AppInfo;

/**
 * Click listener for the split-tunnel screen's back and select-all buttons.
 */
public final class SplitTunnelClickListener implements View.OnClickListener {

    public final SplitTunnelActivity activity;

    public SplitTunnelClickListener(SplitTunnelActivity activity) {
        this.activity = activity;
    }

    /** Back closes the screen (the choice is saved on pause); select-all checks every app. */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btnSelectAll) {
            for (AppInfo app : activity.allApps) {
                app.checked = true;
            }
            ((AppListAdapter) ((GridView) activity.findViewById(R.id.gridApps)).getAdapter()).notifyDataSetChanged();
        } else {
            activity.finish();
        }
    }
}
