/*
 * Opens the record menu for a long-pressed list row, passing the Record's title and URL along with
 * the activity's record adapter, the backing list and the row position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.offstars.browserlib.activity.BrowserActivity;

import java.util.LinkedList;
import java.util.List;

import app.database.Record;

public final class BrowserItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final BrowserActivity activity;
    public final List items;

    public BrowserItemLongClickListener(final BrowserActivity activity, final LinkedList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        activity.showRecordMenu(((Record) items.get(position)).title, ((Record) items.get(position)).url,
                activity.recordAdapter, items, position, 0L);
        // Returning true marks the long press as consumed.
        return true;
    }

}
