package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.obrevia.app.ui.MoreAppsActivity;

import app.cache.PromoEntry;

/*Open the tapped app link in an external browser.*/
public final class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final MoreAppsActivity activity;

    public MoreAppsItemClickListener(MoreAppsActivity moreAppsActivity) {
        this.activity = moreAppsActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        PromoEntry entry = (PromoEntry) this.activity.listView.getItemAtPosition(i);
        String str = entry.url;
        String str2 = entry.url;
        MoreAppsActivity moreAppsActivity = this.activity;
        // Reads the entry from listView, not the adapter view passed in. The link goes to whatever
        // app handles ACTION_VIEW.
        moreAppsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str2)));
    }
}
