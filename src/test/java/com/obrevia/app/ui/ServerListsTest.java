package com.obrevia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obrevia.app.App;
import com.obrevia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import app.cache.ServerList;
import app.cache.SettingsStore;
import app.ipinfo.Prefs;
import app.ui.actions.ServerItem;
import app.vpn.TrialState;
import app.vpn.VpnManager;
import app.vpn2.TunnelController;

/**
 * Robolectric tests of the two server screens, fed from the ServerList.servers built in setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ServerListsTest {
    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // Static stores carry over between tests in one run, so settings and the server list are
        // reset before each test.
        SettingsStore.values.clear();
        TrialState.trialState = 1;
        ServerList.servers = new ArrayList<>();
        add("us-ny", "US", "General");
        add("us-la", "US", "Streaming");
        add("de-fra", "DE", "General");
        add("jp-tyo", "JP", "Game");
        // de-fra is the saved choice each test starts from. theSavedServerOrElseARandomOneIsMarked
        // looks for its mark under Germany.
        Prefs.putString2(app, "selectedServer", "de-fra");
    }

    private static void add(String id, String country, String purpose) {
        HashMap<String, String> server = new HashMap<>();
        server.put("id", id);
        server.put("name", id);
        server.put("country", country);
        server.put("purpose", purpose);
        ServerList.servers.add(server);
    }

    private static ViewGroup tree(ServersList2Activity activity) {
        return activity.findViewById(R.id.tree_items);
    }

    /**
     * Reads the country label of every top-level row, in screen order.
     */
    private static ArrayList<String> countries(ServersList2Activity activity) {
        ArrayList<String> names = new ArrayList<>();
        ViewGroup tree = tree(activity);
        for (int i = 0; i < tree.getChildCount(); i++) {
            names.add(((TextView) tree.getChildAt(i).findViewById(R.id.tvCountry)).getText().toString());
        }
        return names;
    }

    // Opens a country and gives the row of its first server.
    private static View firstServer(ServersList2Activity activity, int countryIndex) {
        // Clicking the country row expands it. findViewById then returns the first server name in
        // its subtree, and that view's parent is the server's row.
        View country = tree(activity).getChildAt(countryIndex);
        country.performClick();
        return (View) country.findViewById(R.id.tvServerName).getParent();
    }

    @Test
    public void serversAreGroupedByCountryPerTabAndSearchNarrowsThem() {
        ServersList2Activity activity = Robolectric.buildActivity(ServersList2Activity.class).setup().get();
        // There are five tabs. Tab 0 lists the United States and Germany but not the Game-only
        // Japan server, and tab 1 lists only Japan.
        assertEquals(5, activity.tabLayout.getTabCount());
        assertTrue(countries(activity).contains("United States"));
        assertTrue(countries(activity).contains("Germany"));
        assertEquals(2, countries(activity).size());
        TabLayout.Tab game = activity.tabLayout.getTabAt(1);
        game.select();
        assertEquals("[Japan]", countries(activity).toString());
        activity.tabLayout.getTabAt(0).select();
        EditText search = activity.findViewById(R.id.etSearch);
        // Search matches part of the country name regardless of case, so "germ" finds Germany.
        search.setText("germ");
        assertEquals("[Germany]", countries(activity).toString());
        // A search with no match leaves the tree empty.
        search.setText("nowhere");
        assertEquals(0, tree(activity).getChildCount());
    }

    @Test
    public void aStarSurvivesARestartAndPickingAServerChoosesIt() {
        ActivityController<ServersList2Activity> controller = Robolectric.buildActivity(ServersList2Activity.class).setup();
        ServersList2Activity activity = controller.get();
        activity.tabLayout.getTabAt(1).select();
        View row = firstServer(activity, 0);
        assertEquals("jp-tyo", ((TextView) row.findViewById(R.id.tvServerName)).getText().toString());
        // The star must be kept, because the check runs on a new activity built after this one is
        // destroyed.
        row.findViewById(R.id.imgStar).performClick();
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(ServersList2Activity.class).setup().get();
        // Tab 4 shows starred servers, which after the star is only Japan.
        activity.tabLayout.getTabAt(4).select();
        assertEquals("[Japan]", countries(activity).toString());
        // Picking a server saves its id and country code and closes the screen.
        firstServer(activity, 0).performClick();
        assertEquals("jp-tyo", Prefs.getString2(app, "selectedServer"));
        assertEquals("JP", Prefs.getString2(app, "countryIsoCode"));
        assertTrue(activity.isFinishing());
    }

    /** The saved server is marked by its key; one no longer listed gives a random mark, no warning. */
    @Test
    public void theSavedServerOrElseARandomOneIsMarked() {
        // With de-fra's name removed, the mark can only come from its id.
        ServerList.servers.get(2).remove("name");
        ServersList2Activity activity = Robolectric.buildActivity(ServersList2Activity.class).setup().get();
        View row = firstServer(activity, countries(activity).indexOf("Germany"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgSelected).getVisibility());
        Prefs.putString2(app, "selectedServer", "gone");
        // Only Germany's servers stay, so the single row shown must carry the random mark.
        ServerList.servers.removeIf(server -> !"DE".equals(server.get("country")));
        activity = Robolectric.buildActivity(ServersList2Activity.class).setup().get();
        assertEquals(View.VISIBLE, firstServer(activity, 0).findViewById(R.id.imgSelected).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoServersTheListWarnsAndStaysEmpty() {
        // An empty list shows the warning dialog instead of any rows.
        ServerList.servers = new ArrayList<>();
        ServersList2Activity activity = Robolectric.buildActivity(ServersList2Activity.class).setup().get();
        assertEquals(0, tree(activity).getChildCount());
        assertEquals("Currently no any server available, please try again later",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMessage)).getText().toString());
    }

    @Test
    public void countryListChoosesFromTheQuickAndTheFullListAndAuto() {
        // Five countries in all.
        add("fr-par", "FR", "General");
        add("nl-ams", "NL", "General");
        VpnManager vpn = new VpnManager(app);
        vpn.tunnelManager = new TunnelController(app, vpn);
        app.timeLimitController = vpn;

        ServersListActivity activity = Robolectric.buildActivity(ServersListActivity.class).setup().get();
        // The quick list shows 4 of the 5 countries, and the full list shows all 5.
        assertEquals(4, activity.quickServersListView.getAdapter().getCount());
        assertEquals(5, activity.serversListView.getAdapter().getCount());
        // The fifth country is only in the full list.
        ListView full = activity.serversListView;
        assertEquals("Netherlands", ((ServerItem) full.getItemAtPosition(4)).country);
        // A null view still selects the server at position 4.
        full.performItemClick(null, 4, 4);
        assertEquals("nl-ams", Prefs.getString2(app, "selectedServer"));
        assertEquals("NL", Prefs.getString2(app, "countryIsoCode"));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ServersListActivity.class).setup().get();
        // Row 1 of the quick list is Germany.
        activity.quickServersListView.performItemClick(null, 1, 1);
        assertEquals("DE", Prefs.getString2(app, "countryIsoCode"));
        activity = Robolectric.buildActivity(ServersListActivity.class).setup().get();
        // Auto selection stores an empty country code.
        activity.findViewById(R.id.layoutAutoServer).performClick();
        assertEquals("", Prefs.getString2(app, "countryIsoCode"));
    }
}
