package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrevia.app.R;

import java.io.File;
import java.util.List;

import app.views.GridItem;

/**
 * Static helpers for the browser screens; not to be instantiated.
 */
public final class BrowserHelper {

    /** Bookmark filter colours by GridItem value. */
    public static final int[] FILTER_ICONS = {R.drawable.circle_red, R.drawable.circle_green,
            R.drawable.circle_blue, R.drawable.circle_yellow};
    /**
     * Same order as FILTER_ICONS: index i names colour i, so the two arrays must stay the same
     * length.
     */
    public static final int[] FILTER_NAMES = {R.string.color_red, R.string.color_green,
            R.string.color_blue, R.string.color_yellow};

    public static final String BACKUP_JAVASCRIPT = "whitelist_javascript.txt";

    private BrowserHelper() {
    }

    /** Opens the sheet fully; call after show(), once view sits in the sheet. */
    public static void setupBottomSheet(final BottomSheetDialog dialog, final View view) {
        // BottomSheetBehavior.from throws IllegalArgumentException when the parent holds no
        // bottom-sheet behaviour.
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static void addFilterItems(final Activity activity, final List items) {
        // Each item's value is its index, the same index that setFilterIcon and both filter arrays
        // take.
        for (int filter = 0; filter < FILTER_ICONS.length; filter++) {
            items.add(new GridItem(FILTER_ICONS[filter], filter, activity.getString(FILTER_NAMES[filter])));
        }
    }

    public static void setFilterIcon(final ImageView view, final int filter) {
        // filter must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        view.setImageResource(FILTER_ICONS[filter]);
    }

    public static void requestStoragePermission(final Activity activity) {
        PermissionHelper.request(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /** Makes the backup folder in the app's external files. */
    public static void prepareBackup(final Context context) {
        // An empty name gives the folder itself. mkdirs returns false when the folder exists or
        // cannot be made, and that result is ignored.
        backupFile(context, "").mkdirs();
    }

    public static File backupFile(final Context context, final String name) {
        // Every backup file lives in browser_backup under the app's external files folder.
        return new File(new File(context.getExternalFilesDir(null), "browser_backup"), name);
    }

}
