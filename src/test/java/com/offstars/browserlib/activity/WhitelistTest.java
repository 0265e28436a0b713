package com.offstars.browserlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.widget.EditText;
import android.widget.ListView;

import com.obrevia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.helper.BrowserHelper;
import app.whitelist.CookieWhitelist;
import app.whitelist.JavascriptWhitelist;

/**
 * Tests of the JavaScript and cookie whitelist screens: adding, clearing, backup, restore and
 * delete.
 */
@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {

    @Before
    public void runTasksAtOnce() {
        // AsyncTask work runs at once on the calling thread, so its results are in place when the
        // next line asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Adds the domains through JavascriptWhitelist, then has the screen reload its list.
     */
    private static Whitelist_Javascript javascriptScreen(final String... domains) {
        final Whitelist_Javascript screen = Robolectric.buildActivity(Whitelist_Javascript.class).setup().get();
        for (final String domain : domains) {
            new JavascriptWhitelist(screen).addDomain(domain);
        }
        screen.showDomains();
        return screen;
    }

    /**
     * Presses a button, accepts its confirm dialog and runs the posted main-looper work.
     */
    private static void confirm(final Whitelist_Javascript screen, final int button) {
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String addJavascript(final Whitelist_Javascript screen, final String domain) {
        ((EditText) screen.findViewById(R.id.whitelist_edit)).setText(domain);
        screen.findViewById(R.id.whitelist_add).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addRefusesEmptyInvalidAndDuplicateDomains() {
        final Whitelist_Javascript screen = javascriptScreen("a.com");
        // Blank input, input with a space and a repeat are refused, each with its own toast.
        assertEquals(screen.getString(R.string.toast_input_empty), addJavascript(screen, "  "));
        assertEquals(screen.getString(R.string.toast_invalid_domain), addJavascript(screen, "no domain"));
        assertEquals(screen.getString(R.string.toast_domain_already_exists), addJavascript(screen, "a.com"));
        // Surrounding spaces are trimmed before storing.
        assertEquals(screen.getString(R.string.toast_add_whitelist_successful), addJavascript(screen, " b.com "));
        // Domains are listed newest first and are kept for a screen opened later.
        assertEquals(List.of("b.com", "a.com"), screen.domains);
        assertEquals(List.of("b.com", "a.com"), javascriptScreen().domains);
    }

    @Test
    public void cookieDomainIsAdded() {
        final Whitelist_Cookie screen = Robolectric.buildActivity(Whitelist_Cookie.class).setup().get();
        ((EditText) screen.findViewById(R.id.whitelist_edit)).setText("c.org");
        screen.findViewById(R.id.whitelist_add).performClick();
        assertEquals(List.of("c.org"), screen.domains);
        assertTrue(new CookieWhitelist(screen).isWhite("https://www.c.org/"));
    }

    @Test
    public void clearAllEmptiesTheJavascriptWhitelist() {
        final Whitelist_Javascript screen = javascriptScreen("a.com", "b.com");
        confirm(screen, R.id.whitelist_clear);
        assertEquals(0, screen.adapter.getCount());
        // Clearing empties the adapter, the static list and what a new screen loads.
        assertTrue(JavascriptWhitelist.domains.isEmpty());
        assertEquals(0, javascriptScreen().domains.size());
    }

    @Test
    public void backupAndRestoreKeepTheList() throws Exception {
        final Whitelist_Javascript screen = javascriptScreen("a.com", "b.com");
        confirm(screen, R.id.whitelist_backup);
        final File file = BrowserHelper.backupFile(screen, BrowserHelper.BACKUP_JAVASCRIPT);
        // The file holds one domain per line, newest first.
        assertEquals(Arrays.asList("b.com", "a.com"), Files.readAllLines(file.toPath()));
        confirm(screen, R.id.whitelist_clear);
        // Invalid lines and domains already listed are skipped.
        Files.write(file.toPath(), Arrays.asList("b.com", "not a domain", "c.com", "a.com"));
        // c.com is listed before the restore, so its line in the file is skipped too.
        new JavascriptWhitelist(screen).addDomain("c.com");
        screen.findViewById(R.id.whitelist_restore).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("b.com", "a.com", "c.com"), screen.domains);
    }

    @Test
    public void backupOnApi28AsksForStorageFirst() {
        final int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field seen by later tests, so it is put back in the finally block.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            final Whitelist_Javascript screen = javascriptScreen("a.com");
            final File file = BrowserHelper.backupFile(screen, BrowserHelper.BACKUP_JAVASCRIPT);
            // On API 28 the first backup only asks for storage permission and writes nothing.
            confirm(screen, R.id.whitelist_backup);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            assertFalse(file.exists());
            shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            confirm(screen, R.id.whitelist_backup);
            assertTrue(file.exists());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void restoreWithoutBackupFails() {
        final Whitelist_Javascript screen = javascriptScreen("a.com");
        // With no backup written in this test, restore reports failure and leaves the list as it
        // was.
        screen.findViewById(R.id.whitelist_restore).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.toast_backup_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("a.com"), screen.domains);
    }

    @Test
    public void deleteRemovesTheDomainOfThatRow() {
        final Whitelist_Cookie setup = Robolectric.buildActivity(Whitelist_Cookie.class).setup().get();
        new CookieWhitelist(setup).addDomain("a.com");
        new CookieWhitelist(setup).addDomain("b.com");
        final Whitelist_Cookie screen = Robolectric.buildActivity(Whitelist_Cookie.class).setup().get();
        final ListView list = screen.findViewById(R.id.whitelist_list);
        // Rows are newest first, so row 1 is a.com.
        list.getAdapter().getView(1, null, list).findViewById(R.id.whitelist_item_delete).performClick();
        assertEquals(List.of("b.com"), screen.domains);
        // A new CookieWhitelist is built before CookieWhitelist.domains is read.
        new CookieWhitelist(screen);
        assertEquals(List.of("b.com"), CookieWhitelist.domains);
        assertEquals(screen.getString(R.string.toast_delete_successful), ShadowToast.getTextOfLatestToast());
    }

}
