/*
 * Applies the filter picked in the filter sheet: the chosen GridItem's value becomes the browser's
 * selected filter, the preview icon is updated to match, and the sheet closes.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.BrowserActivity;

import java.util.LinkedList;
import java.util.List;

import app.helper.BrowserHelper;
import app.views.GridItem;

public final class IconSelectItemClickListener implements AdapterView.OnItemClickListener {

    public final BrowserActivity browser;
    /**
     * Must be the list the grid adapter shows, so the clicked position indexes the same item.
     */
    public final List items;
    public final ImageView icon;
    public final BottomSheetDialog dialog;

    public IconSelectItemClickListener(final BrowserActivity browser, final LinkedList items,
                                       final ImageView icon, final BottomSheetDialog dialog) {
        this.browser = browser;
        this.items = items;
        this.icon = icon;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        browser.selectedFilter = ((GridItem) items.get(position)).value;
        // Reads back the field just set, so the icon matches the stored filter.
        BrowserHelper.setFilterIcon(icon, browser.selectedFilter);
        dialog.cancel();
    }

}
