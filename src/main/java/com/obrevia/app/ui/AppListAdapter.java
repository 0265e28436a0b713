package com.obrevia.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

import java.util.ArrayList;

import app.ui.actions.AppInfo;
import app.ui.actions.ItemClickListener;

/**
 * Resource id 0 goes to ArrayAdapter, so rows come from getView. The adapter keeps the caller's
 * list, not a copy.
 */
public final class AppListAdapter extends ArrayAdapter<AppInfo> {

    public static final int viewType = 0;
    public AppListAdapterListener holder = null;

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        super(context, 0, apps);
    }

    /** One cell: the app's icon, label and check; a tap toggles the check (bindApp). */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.split_app_item, parent, false);
        AppInfo app = getItem(position);
        ((ImageView) row.findViewById(R.id.imgIcon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.tvLabel)).setText(app.label);
        ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(app.checked);
        row.setOnClickListener(new ItemClickListener(this, app, row));
        return row;
    }

    public final void bindApp(AppInfo app) {
        app.checked = !app.checked;
        notifyDataSetChanged();
    }

    public interface AppListAdapterListener {
    }
}
