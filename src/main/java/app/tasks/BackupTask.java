package app.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.obrevia.app.R;
import com.offstars.browserlib.activity.Whitelist_Javascript;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.concurrent.RecordAction;
import app.helper.BrowserHelper;
import app.helper.UrlHelper;
import app.toast.ToastHelper;
import app.whitelist.JavascriptWhitelist;

/**
 * Mode 1 writes the JavaScript whitelist to the backup folder, one domain a line; mode 2 reads it
 * back, adding each valid domain not yet listed.
 */
public class BackupTask extends AsyncTask<Void, Void, Boolean> {

    public static final int BACKUP_JAVASCRIPT = 1;
    public static final int RESTORE_JAVASCRIPT = 2;

    private final Activity activity;
    private final int mode;

    public BackupTask(final Activity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected Boolean doInBackground(final Void... params) {
        final File file = BrowserHelper.backupFile(activity, BrowserHelper.BACKUP_JAVASCRIPT);
        final RecordAction action = new RecordAction(activity);
        try {
            // true only for a restore, the mode that adds rows; a backup only reads the table.
            action.open(mode == RESTORE_JAVASCRIPT);
            if (mode == BACKUP_JAVASCRIPT) {
                // Replaces any earlier backup file. The lines follow the order of the list.
                Files.write(file.toPath(), action.listDomains("JAVASCRIPT"), StandardCharsets.UTF_8);
            } else {
                // A missing file throws NoSuchFileException, which is an IOException, so the task
                // reports failure.
                final List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                final JavascriptWhitelist whitelist = new JavascriptWhitelist(activity);
                // Read from the end, so that the first line, the newest, is added last and shows first.
                for (int line = lines.size() - 1; line >= 0; line--) {
                    // trim drops spaces and a stray carriage return; blank lines fail
                    // isValidDomain and are skipped.
                    final String domain = lines.get(line).trim();
                    // Invalid lines and domains already listed are skipped.
                    if (UrlHelper.isValidDomain(domain) && !action.checkDomain(domain, "JAVASCRIPT")) {
                        whitelist.addDomain(domain);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // Only an IOException counts as failure; other exceptions are not caught here.
            return false;
        } finally {
            // Closed on every path, including failure.
            action.close();
        }
    }

    @Override
    protected void onPostExecute(final Boolean done) {
        // onPostExecute runs on the main thread, so the toast and the list refresh can touch
        // views.
        ToastHelper.show(activity, done ? R.string.toast_backup_successful : R.string.toast_backup_failed);
        // Only the whitelist screen can redraw the list; other activities just get the toast.
        if (done && mode == RESTORE_JAVASCRIPT && activity instanceof Whitelist_Javascript) {
            ((Whitelist_Javascript) activity).showDomains();
        }
    }

}
