package com.obrevia.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.ui.actions.AppInfo;

/**
 * Resource id 0 goes to ArrayAdapter, so rows must come from the native getView. The adapter keeps
 * the caller's list, not a copy.
 */
public final class AppListAdapter extends ArrayAdapter<AppInfo> {

    public static final int viewType = 0;
    public AppListAdapterListener holder = null;

    static {
        System.loadLibrary("fictive");
    }

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        super(context, 0, apps);
    }

    @Override
    public final native View getView(int position, View convertView, ViewGroup parent);

    public final native void bindApp(AppInfo app);

    public interface AppListAdapterListener {
    }
}
