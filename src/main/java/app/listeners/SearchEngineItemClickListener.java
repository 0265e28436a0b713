/*
 * Runs a search with the engine picked in the sheet. The chosen GridItem's value becomes the
 * browser's selected engine and a flag records that one was chosen. A programmatic click on the
 * search button then starts the search, and the sheet closes.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.BrowserActivity;

import java.util.LinkedList;
import java.util.List;

import app.views.GridItem;

public final class SearchEngineItemClickListener implements AdapterView.OnItemClickListener {

    public final BrowserActivity browser;
    public final BottomSheetDialog dialog;
    public final List items;

    public SearchEngineItemClickListener(final BrowserActivity browser, final LinkedList items,
                                         final BottomSheetDialog dialog) {
        this.browser = browser;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {

        // Both fields are set before performClick, which runs the button's handler at once, so
        // they are in place when it reads them.
        browser.engineSelected = true;
        browser.selectedEngine = ((GridItem) items.get(position)).value;
        browser.searchButton.performClick();
        dialog.cancel();
    }

}
