package com.obrevia.app.ui;

import android.view.View;

/**
 * Click handler bound to one RepairActivity, with a native body.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final RepairActivity activity;

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onClick(View view);

    public ViewClickListener(RepairActivity repairActivity) {
        this.activity = repairActivity;
    }
}
