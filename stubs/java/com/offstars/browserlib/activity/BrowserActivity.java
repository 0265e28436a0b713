/*
 * Stand-in for com.offstars.browserlib (an outside browser library that no registry serves): the
 * private browser screen, written from the project's callers. One tab (a BrowserWebView), an
 * address bar with search, find in page, the overview of home, bookmarks and history kept in the
 * app's database, and the menus that lead to the JavaScript and cookie whitelists.
 */
package com.offstars.browserlib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrevia.app.R;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import app.concurrent.RecordAction;
import app.database.Record;
import app.helper.BrowserHelper;
import app.helper.UrlHelper;
import app.listeners.BrowserItemLongClickListener;
import app.listeners.BrowserLongClickListener;
import app.listeners.BrowserMenuItemClickListener;
import app.listeners.FilterDialogClickListener;
import app.listeners.FindNextClickListener;
import app.listeners.FindPreviousClickListener;
import app.listeners.HistoryItemClickListener;
import app.listeners.SearchEngineItemClickListener;
import app.listeners.ShareActionClickListener;
import app.listeners.SimpleClickListener;
import app.toast.ToastHelper;
import app.views.BrowserWebView;
import app.views.GridAdapter;
import app.views.GridItem;

public class BrowserActivity extends AppCompatActivity {

    /** Sort orders of the overview lists, as stored under "sort_" + table. */
    public static final String SORT_TITLE = "title";
    public static final String SORT_TIME = "time";
    public static final String SORT_ICON = "icon";

    public Context context;
    public Activity activity;
    public String currentOverview;
    public RecordAdapter recordAdapter;
    public WebView currentTab;
    public int selectedFilter;
    public int selectedEngine;
    public boolean engineSelected;
    public View searchButton;

    private final LinkedList<Record> records = new LinkedList<>();
    private EditText omnibox;
    private View findPanel;
    private BottomSheetDialog overviewDialog;
    private TextView overviewTitle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        context = this;
        activity = this;
        currentOverview = getString(R.string.album_title_home);
        recordAdapter = new RecordAdapter(this, records);

        omnibox = findViewById(R.id.omnibox_input);
        searchButton = findViewById(R.id.omnibox_search);
        searchButton.setOnClickListener(v -> search());
        // A long press on search picks the engine for this search.
        searchButton.setOnLongClickListener(new BrowserLongClickListener(this));
        omnibox.setOnEditorActionListener((v, actionId, event) -> searchButton.performClick());
        findViewById(R.id.omnibox_overview).setOnClickListener(new ShareActionClickListener(this, 0));
        findViewById(R.id.omnibox_overflow).setOnClickListener(new SimpleClickListener(0, this));

        findPanel = findViewById(R.id.find_panel);
        final EditText findInput = findViewById(R.id.find_input);
        findInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                currentTab.findAllAsync(s.toString());
            }
        });
        findViewById(R.id.find_next).setOnClickListener(new FindNextClickListener(this, 0));
        findViewById(R.id.find_previous).setOnClickListener(new FindPreviousClickListener(this, 0));
        findViewById(R.id.find_close).setOnClickListener(v -> {
            findPanel.setVisibility(View.GONE);
            currentTab.clearMatches();
            hideSoftInput();
        });

        currentTab = new BrowserWebView(this);
        ((FrameLayout) findViewById(R.id.main_content)).addView(currentTab);
    }

    @Override
    public void onBackPressed() {
        if (currentTab.canGoBack()) {
            currentTab.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void search() {
        final String text = omnibox.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        final int engine = engineSelected ? selectedEngine : 0;
        engineSelected = false;
        openUrl(UrlHelper.queryWrapper(engine, text));
        hideSoftInput();
    }

    public void openUrl(final String url) {
        if (overviewDialog != null) {
            overviewDialog.dismiss();
        }
        omnibox.setText(url);
        currentTab.loadUrl(url);
    }

    public void showAddress(final String url) {
        omnibox.setText(url);
    }

    public void hideSoftInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(omnibox.getWindowToken(), 0);
    }

    public void addHistory(final String title, final String url) {
        addRecord(RecordAction.HISTORY, new Record(title == null || title.isEmpty() ? url : title, url,
                System.currentTimeMillis(), 0));
    }

    private void addRecord(final String table, final Record record) {
        final RecordAction action = new RecordAction(this);
        action.open(true);
        action.addRecord(table, record);
        action.close();
    }

    /** The table of the overview on screen. */
    public String overviewTable() {
        if (currentOverview.equals(getString(R.string.album_title_bookmarks))) {
            return RecordAction.BOOKMARK;
        }
        return currentOverview.equals(getString(R.string.album_title_history))
                ? RecordAction.HISTORY : RecordAction.HOME;
    }

    /** Loads the overview's records, in the stored sort order (history: newest first). */
    public void updateOverview() {
        final String table = overviewTable();
        final String sort = RecordAction.HISTORY.equals(table) ? SORT_TIME
                : PreferenceManager.getDefaultSharedPreferences(this).getString("sort_" + table, SORT_TIME);
        final RecordAction action = new RecordAction(this);
        action.open(false);
        records.clear();
        records.addAll(action.listRecords(table, SORT_TITLE.equals(sort) ? "TITLE COLLATE NOCASE"
                : SORT_ICON.equals(sort) ? "ICON, TITLE COLLATE NOCASE" : "TIME DESC"));
        action.close();
        recordAdapter.notifyDataSetChanged();
        if (overviewTitle != null) {
            overviewTitle.setText(currentOverview);
        }
    }

    public void showOverview() {
        overviewDialog = new BottomSheetDialog(this);
        final View view = View.inflate(this, R.layout.dialog_overview, null);
        overviewTitle = view.findViewById(R.id.overview_title);
        final ListView list = view.findViewById(R.id.overview_list);
        list.setAdapter(recordAdapter);
        list.setOnItemClickListener(new HistoryItemClickListener(this));
        list.setOnItemLongClickListener(new BrowserItemLongClickListener(this, records));
        final int[][] tabs = {{R.id.overview_home, R.string.album_title_home},
                {R.id.overview_bookmarks, R.string.album_title_bookmarks},
                {R.id.overview_history, R.string.album_title_history}};
        for (final int[] tab : tabs) {
            view.findViewById(tab[0]).setOnClickListener(v -> {
                currentOverview = getString(tab[1]);
                updateOverview();
            });
        }
        view.findViewById(R.id.overview_menu).setOnClickListener(v -> showMenu(currentOverview, 1, menuItems(
                new GridItem(R.drawable.icon_delete, 0, getString(R.string.menu_delete_all)),
                new GridItem(R.drawable.icon_sort_title, 1, getString(R.string.menu_sort)),
                new GridItem(R.drawable.icon_more, 2, getString(R.string.menu_more))),
                sheet -> new BrowserMenuItemClickListener(this, sheet)));
        overviewDialog.setContentView(view);
        overviewDialog.show();
        BrowserHelper.setupBottomSheet(overviewDialog, view);
        updateOverview();
    }

    public void showOverflowMenu() {
        showMenu(getString(R.string.menu_title), 1, menuItems(
                new GridItem(R.drawable.icon_home, 0, getString(R.string.menu_add_home)),
                new GridItem(R.drawable.icon_bookmark, 1, getString(R.string.menu_add_bookmark)),
                new GridItem(R.drawable.icon_find, 2, getString(R.string.menu_find)),
                new GridItem(R.drawable.icon_more, 3, getString(R.string.menu_more))),
                sheet -> (parent, view, position, id) -> {
            sheet.cancel();
            final String url = currentTab.getUrl();
            final String title = currentTab.getTitle() == null ? url : currentTab.getTitle();
            if (position == 0 && url != null) {
                addRecord(RecordAction.HOME, new Record(title, url, System.currentTimeMillis(), 0));
                ToastHelper.show(this, R.string.toast_add_home_successful);
            } else if (position == 1 && url != null) {
                showBookmarkDialog(title, url);
            } else if (position == 2) {
                findPanel.setVisibility(View.VISIBLE);
                findViewById(R.id.find_input).requestFocus();
            } else if (position == 3) {
                showMoreOptions();
            }
        });
    }

    public void showMoreOptions() {
        showMenu(getString(R.string.menu_more), 1, menuItems(
                new GridItem(R.drawable.icon_javascript, 0, getString(R.string.setting_title_whitelistJS)),
                new GridItem(R.drawable.icon_cookie, 1, getString(R.string.setting_title_whitelistCookie))),
                sheet -> (parent, view, position, id) -> {
            sheet.cancel();
            startActivity(new Intent(this, position == 0 ? Whitelist_Javascript.class : Whitelist_Cookie.class));
        });
    }

    /** The search engine picker (long press on search). */
    public void handleLongPress() {
        final LinkedList<GridItem> items = new LinkedList<>();
        for (int engine = 0; engine < UrlHelper.SEARCH_ENGINES.length; engine++) {
            items.add(new GridItem(R.drawable.icon_search, engine, UrlHelper.SEARCH_ENGINES[engine][0]));
        }
        showMenu(getString(R.string.search_engine), 1, items,
                sheet -> new SearchEngineItemClickListener(this, items, sheet));
    }

    public void showRecordMenu(final String title, final String url, final RecordAdapter adapter,
                               final List items, final int position, final long time) {
        showMenu(title, 1, menuItems(
                new GridItem(R.drawable.icon_search, 0, getString(R.string.menu_open)),
                new GridItem(R.drawable.icon_home, 1, getString(R.string.menu_add_home)),
                new GridItem(R.drawable.icon_bookmark, 2, getString(R.string.menu_add_bookmark)),
                new GridItem(R.drawable.icon_delete, 3, getString(R.string.menu_delete))),
                sheet -> (parent, view, choice, id) -> {
            sheet.cancel();
            if (choice == 0) {
                openUrl(url);
            } else if (choice == 1) {
                addRecord(RecordAction.HOME, new Record(title, url, System.currentTimeMillis(), 0));
                ToastHelper.show(this, R.string.toast_add_home_successful);
            } else if (choice == 2) {
                showBookmarkDialog(title, url);
            } else {
                final RecordAction action = new RecordAction(this);
                action.open(true);
                action.deleteUrl(overviewTable(), url);
                action.close();
                items.remove(position);
                adapter.notifyDataSetChanged();
                ToastHelper.show(this, R.string.toast_delete_successful);
            }
        });
    }

    /** Names the bookmark and picks its filter colour before saving it. */
    public void showBookmarkDialog(final String title, final String url) {
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        final View view = View.inflate(this, R.layout.dialog_bookmark, null);
        final EditText name = view.findViewById(R.id.bookmark_title);
        name.setText(title);
        final ImageView icon = view.findViewById(R.id.bookmark_icon);
        selectedFilter = 0;
        BrowserHelper.setFilterIcon(icon, selectedFilter);
        icon.setOnClickListener(new FilterDialogClickListener(this, icon, 0));
        view.findViewById(R.id.bookmark_save).setOnClickListener(v -> {
            addRecord(RecordAction.BOOKMARK, new Record(name.getText().toString(), url,
                    System.currentTimeMillis(), selectedFilter));
            ToastHelper.show(this, R.string.toast_add_bookmark_successful);
            sheet.cancel();
        });
        sheet.setContentView(view);
        sheet.show();
        BrowserHelper.setupBottomSheet(sheet, view);
    }

    /** A page asks for the location: without the permission, offer to ask for it. */
    public void showLocationPrompt() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            confirm(this, R.string.hint_location, sheet -> new FilterDialogClickListener(this, sheet, 1));
        }
    }

    /** A sheet with a text and an OK button whose listener is made for that sheet. */
    public static BottomSheetDialog confirm(final Activity activity, final int textRes,
                                            final Function<BottomSheetDialog, View.OnClickListener> listener) {
        final BottomSheetDialog sheet = new BottomSheetDialog(activity);
        final View view = View.inflate(activity, R.layout.dialog_action, null);
        ((TextView) view.findViewById(R.id.dialog_text)).setText(textRes);
        view.findViewById(R.id.action_ok).setOnClickListener(listener.apply(sheet));
        sheet.setContentView(view);
        sheet.show();
        BrowserHelper.setupBottomSheet(sheet, view);
        return sheet;
    }

    private static List<GridItem> menuItems(final GridItem... items) {
        return new LinkedList<>(java.util.Arrays.asList(items));
    }

    private void showMenu(final CharSequence title, final int columns, final List<GridItem> items,
                          final Function<BottomSheetDialog, AdapterView.OnItemClickListener> listener) {
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        final View view = View.inflate(this, R.layout.dialog_menu, null);
        ((TextView) view.findViewById(R.id.overview_title)).setText(title);
        final GridView grid = view.findViewById(R.id.menu_grid);
        grid.setNumColumns(columns);
        grid.setAdapter(new GridAdapter(this, items));
        grid.setOnItemClickListener(listener.apply(sheet));
        sheet.setContentView(view);
        sheet.show();
        BrowserHelper.setupBottomSheet(sheet, view);
    }

}
