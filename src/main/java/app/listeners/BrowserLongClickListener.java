/*
 * Forwards a long press on a view to the browser's handleLongPress.
 */
package app.listeners;

import android.view.View;

import com.offstars.browserlib.activity.BrowserActivity;

public final class BrowserLongClickListener implements View.OnLongClickListener {

    public final BrowserActivity browser;

    public BrowserLongClickListener(final BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public boolean onLongClick(final View view) {
        browser.handleLongPress();
        // Returning false leaves the event unconsumed, so other long-press handling can still run.
        return false;
    }

}
