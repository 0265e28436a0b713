/*
 * Handles two kinds of click. Kind 0 opens a two-column sheet of filter choices filled by
 * BrowserHelper.addFilterItems, and a pick there goes to IconSelectItemClickListener, which stores
 * the filter and updates the preview image. Any other kind requests fine location permission and
 * closes the sheet passed as target.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.R;

import java.util.LinkedList;

import app.helper.BrowserHelper;
import app.helper.PermissionHelper;
import app.views.GridAdapter;

public final class FilterDialogClickListener implements View.OnClickListener {

    public final Activity activity;
    /**
     * Typed as KeyEvent.Callback so it can hold either the ImageView preview (kind 0) or the
     * BottomSheetDialog to close (other kinds); both types implement that interface.
     */
    public final KeyEvent.Callback target;
    public final int kind;

    public FilterDialogClickListener(final Activity activity, final KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:

                // This local shadows the field, so in this branch activity is the BrowserActivity
                // cast, while the default branch uses this.activity.
                final BrowserActivity activity = (BrowserActivity) this.activity;
                final ImageView preview = (ImageView) target;

                final BottomSheetDialog filterDialog = new BottomSheetDialog(activity.context);
                final View view = View.inflate(activity.context, R.layout.dialog_menu, null);
                TextView textView = view.findViewById(R.id.overview_title);
                textView.setText(R.string.setting_filter);

                GridView gridView = view.findViewById(R.id.menu_grid);
                gridView.setNumColumns(2);

                final LinkedList items = new LinkedList<>();
                BrowserHelper.addFilterItems(activity.activity, items);
                final BaseAdapter adapter = new GridAdapter(activity.context, items);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                gridView.setOnItemClickListener(
                        new IconSelectItemClickListener(activity, items, preview, filterDialog));

                filterDialog.setContentView(view);
                filterDialog.show();
                BrowserHelper.setupBottomSheet(filterDialog, view);
                break;

            default:
                // The sheet is cancelled right after the request is made, without waiting for the
                // user's answer.
                PermissionHelper.request(this.activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                ((BottomSheetDialog) target).cancel();
        }
    }

}
