/*
 * Clears the whole JavaScript whitelist. The JAVASCRIPT table and the static
 * JavascriptWhitelist.domains cache are emptied together under one lock. Then the screen's own
 * list is emptied and redrawn, and the confirmation sheet closes.
 */
package app.listeners;

import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.Whitelist_Javascript;

import app.database.DatabaseHelper;
import app.whitelist.JavascriptWhitelist;

public final class JavascriptClearClickListener implements View.OnClickListener {

    public final Whitelist_Javascript whitelist;
    public final BottomSheetDialog dialog;

    public JavascriptClearClickListener(final Whitelist_Javascript whitelist,
                                        final BottomSheetDialog dialog) {
        this.whitelist = whitelist;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Wipe the stored JavaScript whitelist and its in-memory cache
        // The lock is the cache itself, which the whitelist's own lookups also hold.
        synchronized (JavascriptWhitelist.domains) {
            SQLiteOpenHelper helper = new DatabaseHelper(whitelist);
            helper.getWritableDatabase().execSQL("DELETE FROM JAVASCRIPT");
            // The helper is closed right after the delete; each click opens its own.
            helper.close();
            JavascriptWhitelist.domains.clear();
        }
        // This is the activity's display list, separate from the static cache cleared above, so
        // both must be emptied.
        whitelist.domains.clear();
        whitelist.adapter.notifyDataSetChanged();
        dialog.cancel();
    }

}
