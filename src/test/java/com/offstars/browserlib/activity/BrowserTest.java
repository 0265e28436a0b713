package com.offstars.browserlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.obrevia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.whitelist.CookieWhitelist;
import app.whitelist.JavascriptWhitelist;

/**
 * Drives BrowserActivity through its views and the WebView shadow, which records URLs instead of
 * fetching pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private BrowserActivity browser;

    @Before
    public void openBrowser() {
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /**
     * The URL last passed to the current tab's WebView.
     */
    private String loaded() {
        return shadowOf(browser.currentTab).getLastLoadedUrl();
    }

    /**
     * Enters text in the omnibox and presses search.
     */
    private void type(final String text) {
        ((EditText) browser.findViewById(R.id.omnibox_input)).setText(text);
        browser.searchButton.performClick();
    }

    /** Loads the address as the WebView would: start, then finish with the page's title. */
    private void visit(final String text) {
        type(text);
        shadowOf(browser.currentTab).getWebViewClient().onPageStarted(browser.currentTab, loaded(), null);
        shadowOf(browser.currentTab).pushEntryToHistory(loaded());
        shadowOf(browser.currentTab).getWebViewClient().onPageFinished(browser.currentTab, loaded());
    }

    /**
     * Clicks an item of the grid or list in the newest dialog, then runs the main-looper work the
     * click posted.
     */
    private static void click(final int gridOrList, final int position) {
        final AdapterView<?> view = ShadowDialog.getLatestDialog().findViewById(gridOrList);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static ListView overviewList(final Dialog overview) {
        return overview.findViewById(R.id.overview_list);
    }

    /**
     * The page URL is read from the row's record_item_time view.
     */
    private static String rowUrl(final ListView list, final int position) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.record_item_time)).getText().toString();
    }

    @Test
    public void typedAddressLoadsAndWordsSearchWithTheChosenEngine() {
        type("example.com/page");
        assertEquals("https://example.com/page", loaded());
        type("private browsing");
        // Words go to the default engine, with spaces as %20.
        assertEquals("https://duckduckgo.com/?q=private%20browsing", loaded());
        ((EditText) browser.findViewById(R.id.omnibox_input)).setText("private browsing");
        // A long press opens the engine grid, where item 2 is Wikipedia.
        browser.searchButton.performLongClick();
        click(R.id.menu_grid, 2);
        assertEquals("https://en.wikipedia.org/w/index.php?search=private%20browsing", loaded());
        // The choice holds for that search only.
        type("again");
        assertEquals("https://duckduckgo.com/?q=again", loaded());
    }

    @Test
    public void findInPageStepsThroughMatchesWithTheKeyboardHidden() {
        type("example.com");
        browser.findViewById(R.id.omnibox_overflow).performClick();
        // Overflow item 2 opens the find panel.
        click(R.id.menu_grid, 2);
        final EditText find = browser.findViewById(R.id.find_input);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.find_panel).getVisibility());
        final InputMethodManager keyboard = browser.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(find, 0);
        // Next and previous each hide the keyboard. It is shown again before the second click so
        // both are checked.
        browser.findViewById(R.id.find_next).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        keyboard.showSoftInput(find, 0);
        browser.findViewById(R.id.find_previous).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void visitedPagesListInHistoryAndOpenFromThere() {
        visit("one.example.com");
        visit("two.example.com");
        browser.findViewById(R.id.omnibox_overview).performClick();
        final Dialog overview = ShadowDialog.getLatestDialog();
        overview.findViewById(R.id.overview_history).performClick();
        final ListView list = overviewList(overview);
        assertEquals(2, list.getAdapter().getCount());
        // History is listed newest first.
        assertEquals("https://two.example.com", rowUrl(list, 0));
        // Row 1 is the older page, and opening it closes the overview.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("https://one.example.com", loaded());
        assertFalse(overview.isShowing());
    }

    @Test
    public void bookmarksAreAddedSortedOpenedAndDeleted() {
        visit("zeta.example.com");
        browser.findViewById(R.id.omnibox_overflow).performClick();
        // Overflow item 1 opens the bookmark sheet.
        click(R.id.menu_grid, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bookmark_save).performClick();
        visit("alpha.example.com");
        browser.findViewById(R.id.omnibox_overflow).performClick();
        click(R.id.menu_grid, 1);
        // This one gets the blue filter (2); the first kept red (0).
        final Dialog bookmarkSheet = ShadowDialog.getLatestDialog();
        bookmarkSheet.findViewById(R.id.bookmark_icon).performClick();
        click(R.id.menu_grid, 2);
        bookmarkSheet.findViewById(R.id.bookmark_save).performClick();

        browser.findViewById(R.id.omnibox_overview).performClick();
        final Dialog overview = ShadowDialog.getLatestDialog();
        overview.findViewById(R.id.overview_bookmarks).performClick();
        final ListView list = overviewList(overview);
        assertEquals(2, list.getAdapter().getCount());
        // Sort by icon: red before blue; by title: alpha before zeta.
        overview.findViewById(R.id.overview_menu).performClick();
        // Menu item 1 opens the sort choices. Item 1 sorts by icon and item 0 by title.
        click(R.id.menu_grid, 1);
        click(R.id.menu_grid, 1);
        assertEquals("https://zeta.example.com", rowUrl(list, 0));
        overview.findViewById(R.id.overview_menu).performClick();
        click(R.id.menu_grid, 1);
        click(R.id.menu_grid, 0);
        assertEquals("https://alpha.example.com", rowUrl(list, 0));

        // A long press opens the record menu; its last entry deletes that bookmark only.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Item 3 deletes. After the title sort, row 0 is alpha, so zeta is left.
        click(R.id.menu_grid, 3);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("https://zeta.example.com", loaded());
    }

    @Test
    public void deleteAllAsksFirst() {
        visit("one.example.com");
        browser.findViewById(R.id.omnibox_overview).performClick();
        final Dialog overview = ShadowDialog.getLatestDialog();
        overview.findViewById(R.id.overview_history).performClick();
        overview.findViewById(R.id.overview_menu).performClick();
        // Item 0 is delete all. Nothing is removed until OK is pressed.
        click(R.id.menu_grid, 0);
        final Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(1, overviewList(overview).getAdapter().getCount());
        confirm.findViewById(R.id.action_ok).performClick();
        assertEquals(0, overviewList(overview).getAdapter().getCount());
    }

    @Test
    public void aPageAskingForTheLocationOffersThePermission() {
        // The callback is null, so only the dialog and the permission request are checked.
        shadowOf(browser.currentTab).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://maps.example.com", null);
        final Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.action_ok).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(prompt.isShowing());
    }

    @Test
    public void javascriptAndCookiesRunOnlyOnWhitelistedDomains() {
        new JavascriptWhitelist(browser).addDomain("example.com");
        new CookieWhitelist(browser).addDomain("cookies.org");
        type("news.example.com");
        // example.com covers its subdomains. Only JavaScript is listed for it, so cookies stay
        // off.
        assertTrue(browser.currentTab.getSettings().getJavaScriptEnabled());
        assertFalse(CookieManager.getInstance().acceptCookie());
        // A host that only ends in the same letters is another domain.
        type("badexample.com");
        assertFalse(browser.currentTab.getSettings().getJavaScriptEnabled());
        // Host matching ignores case and the path.
        type("Cookies.ORG/login");
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertFalse(browser.currentTab.getSettings().getJavaScriptEnabled());
    }

}
