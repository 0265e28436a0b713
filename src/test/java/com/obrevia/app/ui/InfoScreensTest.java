package com.obrevia.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.obrevia.app.App;
import com.obrevia.app.R;

import app.cache.ConfigLoader;
import app.cache.SettingsStore;
import app.ipinfo.Prefs;
import app.vpn.VpnManager;
import config.AppConfig;
import stubs.speedtest.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InfoScreensTest {

    /**
     * Each call takes one started activity off the queue, so clicks and checks must stay in the
     * same order. Returns null if nothing was started.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent inside a chooser, or the intent itself. */
    static Intent target(Intent intent) {
        // A chooser carries the real intent in EXTRA_INTENT; unwrapping lets checks pass whether
        // or not a chooser is used.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void faqExpandsToItsAnswersAndOpensTheFeedbackForm() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ExpandableListView list = activity.faqList;
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        // Group 9 is the tenth and last of the ten groups; expandGroup returns true only if the
        // group was collapsed.
        assertTrue(list.expandGroup(9));
        TextView answer = list.getExpandableListAdapter().getChildView(9, 0, true, null, list).findViewById(R.id.tv_answer);
        assertEquals(activity.getString(R.string.answer10), answer.getText().toString());
        activity.feedbackButton.performClick();
        assertEquals(FeedbackActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void aboutRowsOpenTheirTargets() {
        // The row at index 6 must open this stored link.
        SettingsStore.put("twitter", "https://twitter.example/obrevia");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.aboutList);
        // Rows 3 to 5 are counted but not clicked.
        assertEquals(7, rows.getChildCount());
        rows.getChildAt(0).performClick();
        // Row 0 opens this app's store page, built from its own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), next(activity).getData().toString());
        rows.getChildAt(1).performClick();
        assertEquals(FaqActivity.class.getName(), next(activity).getComponent().getClassName());
        rows.getChildAt(2).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(activity).getComponent().getClassName());
        rows.getChildAt(6).performClick();
        assertEquals(Uri.parse("https://twitter.example/obrevia"), next(activity).getData());
    }

    @Test
    public void contactCardsWriteToSupportAndOpenWhatsApp() {
        SettingsStore.put("supportEmail", "help@example.org");
        SettingsStore.put("whatsapp", "4912345");
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        activity.emailCard.performClick();
        assertArrayEquals(new String[] {"help@example.org"}, target(next(activity)).getStringArrayExtra(Intent.EXTRA_EMAIL));
        activity.phoneCard.performClick();
        // The number goes into the wa.me path, followed by an empty text parameter.
        assertEquals("https://wa.me/4912345?text=", next(activity).getData().toString());
    }

    @Test
    public void feedbackNeedsADescriptionAndSendsItWithTheAttachment() {
        // With an empty support email, the mail goes to R.string.email instead, as checked below.
        SettingsStore.put("supportEmail", "");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btnSend).isEnabled());
        ((EditText) activity.findViewById(R.id.etDescription)).setText("   ");
        // A description of only spaces still leaves Send disabled.
        assertFalse(activity.findViewById(R.id.btnSend).isEnabled());
        activity.findViewById(R.id.btnAttach).performClick();
        Intent picker = next(activity);
        assertEquals("image/*", target(picker).getType());
        Uri image = Uri.parse("content://media/external/images/1");
        // Returns the image as if the picker had answered; it must come back as the first
        // EXTRA_STREAM item.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        ((EditText) activity.findViewById(R.id.etDescription)).setText("It drops after a minute");
        activity.findViewById(R.id.btnSend).performClick();
        Intent mail = target(next(activity));
        assertArrayEquals(new String[] {activity.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Description: It drops after a minute"));
        assertEquals(image, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
    }

    @Test
    public void privacyPolicyShowsTheAppNameAndEmail() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        String page = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(activity.getString(R.string.app_name) + " as a VPN service"));
        assertTrue(page.contains(activity.getString(R.string.email)));
        // The page must contain no leftover "(Insert" text.
        assertFalse(page.contains("(Insert"));
    }

    @Test
    public void termsCloseOnAccept() {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        activity.findViewById(R.id.btnAccept).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsListsTheGroupsPromotedApps() {
        AppConfig.userGroup = "G1";
        AppConfig.promoEntries = new ArrayList<>();
        // Only Chess lists G1 among its semicolon-separated groups, so user group G1 sees one row.
        for (String[] app : new String[][] {{"Game", "Chess", "G1;G2", "https://apps.example/chess"}, {"App", "Notes", "G2", "https://apps.example/notes"}}) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put("type", app[0]);
            entry.put("name", app[1]);
            entry.put("group", app[2]);
            entry.put("url", app[3]);
            entry.put("buttonColor", "#FF8800");
            AppConfig.promoEntries.add(entry);
        }
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        ListView list = activity.listView;
        assertEquals(1, list.getAdapter().getCount());
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("Chess", ((TextView) row.findViewById(R.id.title)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals("https://apps.example/chess", next(activity).getData().toString());
    }

    /** A row rebound to another app keeps that app's pictures when the first app's load ends last. */
    @Test
    public void reboundMoreAppsRowKeepsItsOwnPictures() throws Exception {
        AppConfig.userGroup = "G1";
        AppConfig.promoEntries = new ArrayList<>();
        for (String name : new String[] {"Chess", "Notes"}) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put("name", name);
            entry.put("group", "G1");
            entry.put("icon", "");
            entry.put("image", "https://apps.example/" + name + ".png");
            AppConfig.promoEntries.add(entry);
            // One 2x2 PNG per entry in filesDir, named as in Chess_img0.png.
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                    new FileOutputStream(new File(App.instance.getFilesDir(), name + "_img0.png")));
        }
        List<Runnable> loads = new ArrayList<>();
        // Queues AsyncTasks instead of running them, so the test decides the order in which the
        // loads finish.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        ListView list = activity.listView;
        // Skips loads queued during setup. first is the load from the first getView, and first + 1
        // is the load from the rebind.
        int first = loads.size();
        View row = list.getAdapter().getView(0, null, list);
        // Rebinds the same row view to Notes while Chess's load is still queued.
        list.getAdapter().getView(1, row, list);
        ImageView media = row.findViewById(R.id.media1);
        // Notes's load finishes first and sets the row's picture.
        loads.get(first + 1).run();
        ShadowLooper.idleMainLooper();
        Bitmap notes = ((BitmapDrawable) media.getDrawable()).getBitmap();
        // Chess's load ends last; the assertion requires that it leaves Notes's bitmap in place.
        loads.get(first).run();
        ShadowLooper.idleMainLooper();
        assertSame(notes, ((BitmapDrawable) media.getDrawable()).getBitmap());
    }

    @Test
    public void repairChecksThisMachineAndShowsTheResults() throws Exception {
        SpeedTestServer server = new SpeedTestServer(0);
        try {
            SettingsStore.put("ipUrl", server.listUrl());
            App.instance.timeLimitController = new VpnManager(App.instance);
            ConfigLoader.activeClient.expectedAddress = "127.0.0.1";
            RepairActivity activity = Robolectric.buildActivity(RepairActivity.class).setup().get();
            TextView latency = (TextView) activity.rowValues.get(activity.getString(R.string.latency));
            TextView firewall = (TextView) activity.rowValues.get(activity.getString(R.string.bypassing_firewall));
            // The checks run on real threads and post to the main looper, so this polls up to 200
            // times (50 ms sleep each, about 10 s) until the firewall row is filled.
            for (int i = 0; i < 200 && firewall.getText().toString().equals(""); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // Lets the remaining posted updates, such as the latency value, reach the views.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue(Integer.parseInt(latency.getText().toString()) > 0);
            // The page answered from the client's own address, so no firewall was bypassed.
            assertEquals(activity.getString(R.string.failed), firewall.getText().toString());
            assertEquals(activity.getString(R.string.failed), ((TextView) activity.findViewById(R.id.tvCheck)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportShowsTheSession() {
        Prefs.putString2(App.instance, "connectedCountry", "de");
        Prefs.putString2(App.instance, "connectedIp", "10.20.30.40");
        App.instance.timeLimitController = new VpnManager(App.instance);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Stored as "de", shown upper-cased.
        assertEquals("DE", ((TextView) activity.findViewById(R.id.tvCountryCode)).getText().toString());
        assertEquals("10.20.30.40", ((TextView) activity.findViewById(R.id.tvIpAddress)).getText().toString());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
