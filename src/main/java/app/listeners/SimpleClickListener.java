/*
 * Kind 0 opens the browser's overflow menu and kind 1 confirms the PIN. Any other kind runs a
 * disconnect through the controller held by the SummarySetupTask's activity. target is a plain
 * Object so one class serves all three, and its real type must match the kind.
 */
package app.listeners;

import android.view.View;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ui.PinActivity;

import app.cache.SettingsStore;
import app.ui.actions.DisconnectDialogController;
import app.ui.actions.SummarySetupTask;

public final class SimpleClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    /**
     * Unlike the other listeners here, kind comes first in the argument order.
     */
    public SimpleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:
                ((BrowserActivity) target).showOverflowMenu();
                break;

            case  1:
                ((PinActivity) target).confirmPin();
                break;

            default:
                DisconnectDialogController controller = ((SummarySetupTask) target).activity.summaryData;
                // The dialog is built as the main screen's disconnect builds it.
                if ("1".equals(SettingsStore.get("disconnectDialogEnabled"))) {
                    controller.buildDialog();
                }
                // Called whether or not the dialog was built; the dialog is built first only when
                // "disconnectDialogEnabled" is "1".
                controller.requestDisconnect();
        }
    }

}
