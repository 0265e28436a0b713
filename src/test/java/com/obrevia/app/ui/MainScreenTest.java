package com.obrevia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;
import com.offstars.browserlib.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.helpers.TaskRunnable;
import app.cache.ConfigLoader;
import app.cache.ServerList;
import app.cache.SettingsStore;
import app.ipinfo.AppUtils;
import app.ipinfo.Prefs;
import app.ui.actions.PopupScheduler;
import app.vpn.TrialState;
import app.vpn.VpnManager;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainScreenTest {
    private App app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        app.timeLimitController = new VpnManager(app);
        // The device's id, which the UID is made from.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Settings and servers are static; they are cleared so one test's values don't carry into
        // the next.
        SettingsStore.values.clear();
        ServerList.servers = new ArrayList<>();
        // 1 gives the "Free" badge and a hidden PIN badge; the test that sets 6 expects "PRO" and
        // a visible one.
        TrialState.trialState = 1;
        // Created without setup; each test builds the views itself through buildViews.
        main = Robolectric.buildActivity(MainActivity.class).get();
    }

    // On the main thread initViews stops at its first state update, whose connect-button view id
    // the hidden table picks (README). Run off it, that update waits in the main looper, which these
    // tests never run, and the rest of initViews builds the screen.
    private void buildViews() throws Throwable {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                main.initViews();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        // Waits for initViews to return, so the screen is complete before any assertion.
        thread.join();
        // Rethrows on the test thread so a crash or assertion error inside initViews fails the
        // test.
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    private View child(int containerId, String title) {
        ViewGroup container = main.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            // Menu rows and tool tiles keep their titles under different view ids.
            TextView text = view.findViewById(containerId == R.id.layoutMenuItems ? R.id.tvMenuTitle : R.id.tvToolTitle);
            if (text != null && text.getText().toString().equals(title)) {
                return view;
            }
        }
        throw new AssertionError("no " + title);
    }

    private Intent click(View view) {
        view.performClick();
        // Null when the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, View view) {
        assertEquals(screen.getName(), click(view).getComponent().getClassName());
    }

    @Test
    public void drawerRowsToolsAndLabelsFollowTheSettings() throws Throwable {
        buildViews();
        // Without the hotspot, mirroring and check-IP settings: seven rows and three spacers, three
        // tools and three blank tiles.
        assertEquals(10, ((ViewGroup) main.findViewById(R.id.layoutMenuItems)).getChildCount());
        ViewGroup tools = main.findViewById(R.id.layoutTools);
        assertEquals(6, tools.getChildCount());
        // A blank tile's title is nine spaces.
        assertEquals("         ", ((TextView) tools.getChildAt(5).findViewById(R.id.tvToolTitle)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btnContactUs).getVisibility());
        assertEquals("UID: " + AppUtils.getDeviceIdCode(), ((TextView) main.findViewById(R.id.tvUID)).getText().toString());
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("Free", ((TextView) main.findViewById(R.id.tvUserTypeBadge)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imgPinBadge).getVisibility());
        // While a connection is being made, the tools open nothing.
        main.shownState = 2;
        assertNull(click(tools.getChildAt(0)));
    }

    @Test
    public void withEverySettingOnEachRowAndToolOpensItsScreen() throws Throwable {
        // The stand-in config's group settings turn on the hotspot, mirroring, check-IP and contact.
        StandIns.start();
        // The loaded config has to succeed, or the extra rows and tools below would not appear.
        assertTrue(ConfigLoader.loadConfig(app));
        // A subscriber, whom the start gives no ads.
        TrialState.trialState = 6;
        AdManager.mode = AdManager.AdMode.Disabled;
        buildViews();
        // One more row than without the group settings: 11 against 10.
        assertEquals(11, ((ViewGroup) main.findViewById(R.id.layoutMenuItems)).getChildCount());
        assertEquals(6, ((ViewGroup) main.findViewById(R.id.layoutTools)).getChildCount());
        assertEquals("PRO", ((TextView) main.findViewById(R.id.tvUserTypeBadge)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgPinBadge).getVisibility());

        assertOpens(HotspotActivity.class, child(R.id.layoutMenuItems, "Use for PC"));
        assertOpens(SplitTunnelActivity.class, child(R.id.layoutMenuItems, "Split tunneling"));
        assertOpens(MoreAppsActivity.class, child(R.id.layoutMenuItems, "More apps"));
        assertOpens(LanguageActivity.class, child(R.id.layoutMenuItems, "Languages"));
        assertOpens(ContactUsActivity.class, child(R.id.layoutMenuItems, "Feedback"));
        assertOpens(AboutActivity.class, child(R.id.layoutMenuItems, "About"));
        Intent share = click(child(R.id.layoutMenuItems, "Share app"));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("id=com.obrevia.app"));

        assertOpens(SpeedTestActivity.class, child(R.id.layoutTools, "Speed test"));
        main.setVisible(true);
        assertOpens(BrowserActivity.class, child(R.id.layoutTools, "Browser"));
        assertOpens(HotspotActivity.class, child(R.id.layoutTools, "Hotspot"));
        assertOpens(ScreenMirroringActivity.class, child(R.id.layoutTools, "Mirroring"));
        assertOpens(SplitTunnelActivity.class, child(R.id.layoutTools, "Exclude apps"));
        // Check IP opens the ipUrl setting as its data.
        assertEquals(SettingsStore.get("ipUrl"), click(child(R.id.layoutTools, "Check IP")).getDataString());

        assertOpens(ContactUsActivity.class, main.findViewById(R.id.btnContactUs));
        assertOpens(SubscriptionActivity.class, main.findViewById(R.id.btnCrown));
        assertOpens(SubscriptionActivity.class, main.findViewById(R.id.btnSubscribe));
        assertOpens(ServersList2Activity.class, main.findViewById(R.id.imgFlag));
        main.findViewById(R.id.imgUidCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppUtils.getDeviceIdCode(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theFlagOpensTheCountryListWhenOnlyCountriesCanBeChosen() throws Throwable {
        // With this setting, the flag opens ServersListActivity instead of ServersList2Activity.
        SettingsStore.put("fakeServerList", "1");
        buildViews();
        // Stored after the views are built, so the value comes from the click: "DE" is passed on
        // as "Germany".
        Prefs.putString2(app, "countryIsoCode", "DE");
        Intent intent = click(main.findViewById(R.id.imgFlag));
        assertEquals(ServersListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Germany", intent.getStringExtra("selectedCountry"));
    }

    @Test
    public void recentStripListsTheRecentServersAndChoosesOne() throws Throwable {
        ServerList.servers.add(server("us1", "US", "Streaming"));
        ServerList.servers.add(server("de1", "DE", "General"));
        buildViews();
        // Each refresh records the selected server; adding us1 and then de1 puts Germany ahead of
        // the United States in the strip.
        for (String id : new String[] {"us1", "de1"}) {
            Prefs.putString2(app, "selectedServer", id);
            ServerList.refreshRecent();
        }
        // Runs task 1 on this activity directly; the strip is only read after it.
        new TaskRunnable(main, 1).run();
        ViewGroup strip = main.findViewById(R.id.layoutRecentLocations);
        // Spacer, Germany, spacer, United States, spacer, spacer.
        assertEquals(6, strip.getChildCount());
        // Index 3 is the United States entry, per the layout in the comment above.
        View us = strip.getChildAt(3);
        assertEquals("United States", ((TextView) us.findViewById(R.id.tvCountry)).getText().toString());
        assertEquals("#Streaming", ((TextView) us.findViewById(R.id.tvPurpose)).getText().toString());
        us.performClick();
        assertEquals("us1", Prefs.getString2(app, "selectedServer"));
        assertEquals("United States", ((TextView) main.findViewById(R.id.tvServerLocation)).getText().toString());
        assertEquals("US", main.countryKey);
    }

    private static HashMap<String, String> server(String id, String country, String purpose) {
        HashMap<String, String> server = new HashMap<>();
        server.put("id", id);
        server.put("country", country);
        server.put("purpose", purpose);
        return server;
    }

    private TextView dialogText(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void pinExpiryWarningComesFirstAndRenewOpensThePinScreen() throws Throwable {
        buildViews();
        // With trialState 3, the PIN expiry warning is shown even though an important message is
        // also set.
        TrialState.trialState = 3;
        SettingsStore.put("importantMessage", "News;Body");
        new PopupScheduler(main).run();
        assertEquals("PIN expiry", dialogText(R.id.alertTitle).getText().toString());
        dialogText(R.id.alertPositive).performClick();
        assertEquals(PinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importantMessageShowsForItsGroupsUntilUnderstood() throws Throwable {
        buildViews();
        SettingsStore.put("importantMessage", "News;Servers move tonight");
        SettingsStore.put("importantMessageInterval", "1");
        // Group GP sees no dialog; the same message then shows for group TM.
        ConfigLoader.activeClient.group = "GP";
        new PopupScheduler(main).run();
        assertNull(ShadowDialog.getLatestDialog());
        ConfigLoader.activeClient.group = "TM";
        // Without a ";" the whole text becomes the title; with "News;..." the part after ";"
        // becomes the message.
        SettingsStore.put("importantMessage", "Servers move tonight");
        new PopupScheduler(main).run();
        assertEquals("Servers move tonight", dialogText(R.id.alertTitle).getText().toString());
        SettingsStore.put("importantMessage", "News;Servers move tonight");
        new PopupScheduler(main).run();
        assertEquals("Servers move tonight", dialogText(R.id.alertMessage).getText().toString());
        dialogText(R.id.alertPositive).performClick();
        // Once understood is stored, the next run shows no new dialog and the old one stays
        // closed.
        assertTrue(Prefs.getBoolean2(main, "understood"));
        Dialog shown = ShadowDialog.getLatestDialog();
        new PopupScheduler(main).run();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(shown.isShowing());
    }

    @Test
    public void channelPopupShowsAtItsLimitAndItsButtonOpensTheChannel() throws Throwable {
        buildViews();
        SettingsStore.put("youtubeChan", "https://127.0.0.1/channel");
        // With its channel opened, the Telegram popup is not due on these runs, so each run counts
        // towards YouTube's limit.
        Prefs.putBoolean2(main, "telegramClicked", true);
        // The first limit - 1 runs show nothing; the run at the limit shows the popup and resets
        // youtubePopupCounter to 0.
        for (int run = 1; run < MainActivity.getUnclickedLimit(); run++) {
            new PopupScheduler(main).run();
            assertNull(ShadowDialog.getLatestDialog());
        }
        new PopupScheduler(main).run();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("YouTube channel", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, Prefs.getInt2(main, "youtubePopupCounter"));
        popup.findViewById(R.id.btnAction).performClick();
        assertTrue(Prefs.getBoolean2(main, "youtubeClicked"));
        assertFalse(popup.isShowing());
        assertEquals("https://127.0.0.1/channel", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
