/*
 * Kind 0 hides the keyboard and moves find-in-page on the current tab to the next match. Any other
 * kind opens MainActivity's navigation menu.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.ui.MainActivity;

import app.views.BrowserWebView;

public final class FindNextClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int kind;

    public FindNextClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:

                final BrowserActivity browser = (BrowserActivity) activity;
                browser.hideSoftInput();
                ((BrowserWebView) browser.currentTab).findNext(true);
                break;

            default:
                // Other kinds need the activity to be a MainActivity.
                final MainActivity mainActivity = (MainActivity) activity;
                mainActivity.showNavigationMenu();
        }
    }

}
