package app.listeners;

import android.view.View;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ui.PinActivity;

import app.ui.actions.SummarySetupTask;

/**
 * Target must match kind. 0 needs a BrowserActivity, 1 a PinActivity, and any other value a
 * SummarySetupTask, or the cast throws.
 */
public final class SimpleClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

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
                ((SummarySetupTask)target).activity.summaryData.requestDisconnect();
        }
    }

}
