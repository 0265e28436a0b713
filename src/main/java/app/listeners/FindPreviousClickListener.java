/*
 * Kind 0 hides the keyboard and steps find-in-page on the current tab back to the previous match.
 * Any other kind asks PinActivity to confirm the entered PIN.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ui.PinActivity;

import app.views.BrowserWebView;

public final class FindPreviousClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int kind;

    public FindPreviousClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:

                final BrowserActivity browser = (BrowserActivity) activity;
                browser.hideSoftInput();
                ((BrowserWebView) browser.currentTab).findNext(false);
                break;

            default:
                // Other kinds need the activity to be a PinActivity.
                final PinActivity pinActivity = (PinActivity) activity;
                pinActivity.confirmPin();
        }
    }

}
