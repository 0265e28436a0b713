/*
 * Acts on a pick in the browser's bottom-sheet menu by row position, closing that sheet first.
 * Position 0 opens a confirmation sheet whose OK button gets a BrowserDialogActionListener for the
 * same position. Position 1 opens a one-column sort sheet whose options depend on the overview now
 * shown, and position 2 hands over to the browser's further options. Any other position does
 * nothing and leaves the menu open. Each new sheet is given its content, shown, then passed to
 * BrowserHelper.setupBottomSheet.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.R;

import java.util.LinkedList;

import app.helper.BrowserHelper;
import app.views.GridAdapter;
import app.views.GridItem;

public final class BrowserMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final BrowserActivity browser;
    /**
     * The sheet the click came from; each handled branch cancels it before opening the next step.
     */
    public final BottomSheetDialog dialog;

    public BrowserMenuItemClickListener(final BrowserActivity browser,
                                        final BottomSheetDialog dialog) {
        this.browser = browser;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        BottomSheetDialog dest;
        final View root;

        switch (position) {
            case  0:

                dialog.cancel();
                dest = new BottomSheetDialog(browser.context);
                root = View.inflate(browser.context, R.layout.dialog_action, null);
                final TextView textView = root.findViewById(R.id.dialog_text);
                textView.setText(R.string.hint_database);

                final Button buttonOK = root.findViewById(R.id.action_ok);
                // Passing the position tells the action listener which menu entry this OK
                // confirms.
                buttonOK.setOnClickListener(new BrowserDialogActionListener(browser, dest, position));

                dest.setContentView(root);
                dest.show();
                BrowserHelper.setupBottomSheet(dest, root);
                break;

            case  1:

                dialog.cancel();
                dest = new BottomSheetDialog(browser.context);
                root = View.inflate(browser.context, R.layout.dialog_menu, null);

                final GridView gridView = root.findViewById(R.id.menu_grid);
                final TextView title = root.findViewById(R.id.overview_title);
                // The overview title is compared with the resource strings below to choose the
                // sort options.
                title.setText(browser.currentOverview);

                final LinkedList items = new LinkedList<>();
                final GridItem iconSortTitle = new GridItem(R.drawable.icon_sort_title, 0,
                        browser.getResources().getString(R.string.dialog_sortName));
                final GridItem iconSortDate = new GridItem(R.drawable.icon_sort_tme, 0,
                        browser.getResources().getString(R.string.dialog_sortDate));
                final GridItem iconSortIcon = new GridItem(R.drawable.icon_sort_icon, 0,
                        browser.getResources().getString(R.string.dialog_sortIcon));
                // Example: on the home overview the sheet lists sort by name and by date; on
                // bookmarks, by name and by icon; on any other overview the grid stays empty.
                if (browser.currentOverview.equals(browser.getString(R.string.album_title_home))){
                    // Adding at items.size() appends, so the rows appear in the order of these
                    // calls.
                    items.add(items.size(), iconSortTitle);
                    items.add(items.size(), iconSortDate);
                }
                if (browser.currentOverview.equals(browser.getString(R.string.album_title_bookmarks))) {
                    items.add(items.size(), iconSortTitle);
                    items.add(items.size(), iconSortIcon);
                }
                final BaseAdapter adapter = new GridAdapter(browser.context, items);
                gridView.setNumColumns(1);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The sort listener gets the new sheet, since the menu sheet is already cancelled.
                gridView.setOnItemClickListener(new SortItemClickListener(browser, dest));

                dest.setContentView(root);
                dest.show();
                BrowserHelper.setupBottomSheet(dest, root);
                break;

            case  2:

                dialog.cancel();
                browser.showMoreOptions();
                break;
        }
    }

}
