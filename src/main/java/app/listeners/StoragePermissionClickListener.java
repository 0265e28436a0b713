/*
 * Starts a backup of the JavaScript whitelist through BackupTask with mode 1, checking storage
 * permission where needed. On API 23 through 28, a missing WRITE_EXTERNAL_STORAGE grant triggers a
 * permission request instead of the backup. On other versions, and when the grant is held, the
 * sheet closes, BrowserHelper.prepareBackup runs and the task starts.
 */
package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.Whitelist_Javascript;

import app.helper.BrowserHelper;
import app.tasks.BackupTask;

public final class StoragePermissionClickListener implements View.OnClickListener {

    public final Whitelist_Javascript whitelist;
    public final BottomSheetDialog dialog;

    public StoragePermissionClickListener(final Whitelist_Javascript whitelist,
                                          final BottomSheetDialog dialog) {
        this.whitelist = whitelist;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Runtime permissions start at M (API 23) and the check stops from Q (API 29), so only
        // APIs 23 to 28 check the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (whitelist.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // No backup runs on this path; the sheet just closes after the request.
                BrowserHelper.requestStoragePermission(whitelist);
                dialog.cancel();
            } else {
                dialog.cancel();
                // prepareBackup runs before the task is created, on both paths that back up.
                BrowserHelper.prepareBackup(whitelist);
                new BackupTask(whitelist, 1).execute();
            }
        } else {
            dialog.cancel();
            BrowserHelper.prepareBackup(whitelist);
            new BackupTask(whitelist, 1).execute();
        }
    }

}
