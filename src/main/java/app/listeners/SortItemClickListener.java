package app.listeners;

import androidx.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.BrowserActivity;

/**
 * Stores the sort order picked for the overview on screen and shows the list in that order.
 * Position 0 is by title; position 1 is by date on home and by icon on bookmarks.
 */
public final class SortItemClickListener implements AdapterView.OnItemClickListener {

    public final BrowserActivity browser;
    public final BottomSheetDialog dialog;

    public SortItemClickListener(final BrowserActivity browser, final BottomSheetDialog dialog) {
        this.browser = browser;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final String table = browser.overviewTable();
        // Position 1 and any later position sort the same way: by icon on the "BOOKMARK" table and
        // by time on any other table.
        final String order = position == 0 ? BrowserActivity.SORT_TITLE
                : "BOOKMARK".equals(table) ? BrowserActivity.SORT_ICON : BrowserActivity.SORT_TIME;
        // There is one key per table, such as "sort_BOOKMARK", so each overview keeps its own
        // order.
        PreferenceManager.getDefaultSharedPreferences(browser).edit()
                .putString("sort_" + table, order).apply();
        // apply() has already updated the in-memory preferences, so the reload sees the new order.
        browser.updateOverview();
        dialog.cancel();
    }

}
