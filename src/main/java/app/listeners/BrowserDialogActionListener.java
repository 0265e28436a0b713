package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.offstars.browserlib.activity.BrowserActivity;

import app.concurrent.RecordAction;

/**
 * The confirming button of a browser dialog. Kind 0 (the overview menu's first entry) deletes
 * every record of the overview on screen.
 */
public final class BrowserDialogActionListener implements View.OnClickListener {

    public final BrowserActivity browser;
    public final BottomSheetDialog dialog;
    public final int kind;

    public BrowserDialogActionListener(final BrowserActivity browser, final BottomSheetDialog dialog,
                                       final int kind) {
        this.browser = browser;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(final View v) {
        if (kind == 0) {
            final RecordAction action = new RecordAction(browser);
            // Opened with true, the flag BackupTask passes when it adds rows, because clearTable
            // changes the table.
            action.open(true);
            action.clearTable(browser.overviewTable());
            action.close();
            // Runs after close, so the overview reads the emptied table.
            browser.updateOverview();
        }
        // Every kind closes the dialog, including kinds that do nothing else.
        dialog.cancel();
    }

}
