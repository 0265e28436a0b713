/*
 * Hands its AppInfo to AppListAdapter.bindApp when the row is clicked. Each listener is tied to
 * one item when it is created, so every row needs its own instance.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.AppListAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final AppListAdapter handler;
    public final AppInfo item;
    public final View itemView;

    public ItemClickListener(AppListAdapter appListAdapter, AppInfo appInfo, View view) {
        this.handler = appListAdapter;
        this.item = appInfo;
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        this.handler.bindApp(this.item);
    }
}
