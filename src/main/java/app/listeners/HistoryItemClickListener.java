/*
 * Opens the URL of a tapped history row, then hides the keyboard.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.offstars.browserlib.activity.BrowserActivity;
import com.obrevia.app.R;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    public final BrowserActivity browser;

    public HistoryItemClickListener(final BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The URL is taken from the row's record_item_time text view, so that view's text decides
        // which page opens.
        String url = ((TextView) view.findViewById(R.id.record_item_time)).getText().toString();
        browser.openUrl(url);
        browser.hideSoftInput();
    }

}
