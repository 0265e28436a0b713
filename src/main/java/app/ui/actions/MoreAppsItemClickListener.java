/*
 * Opens the tapped promo entry's url with a VIEW intent, reading the entry from the activity's
 * list view at the clicked position.
 */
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
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PromoEntry entry = (PromoEntry) this.activity.listView.getItemAtPosition(position);
        // Uri.parse does not validate the address, and startActivity throws
        // ActivityNotFoundException if no app can handle it.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(entry.url)));
    }
}
