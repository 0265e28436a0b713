package com.offstars.browserlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.helper.BrowserHelper;
import app.whitelist.CookieWhitelist;
import app.whitelist.JavascriptWhitelist;

@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Whitelist_Javascript javascriptScreen(final String... domains) {
        final Whitelist_Javascript screen = Robolectric.buildActivity(Whitelist_Javascript.class).setup().get();
        for (final String domain : domains) {
            new JavascriptWhitelist(screen).addDomain(domain);
        }
        screen.showDomains();
        return screen;
    }

    private static void confirm(final Whitelist_Javascript screen, final int button) {
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clearAllEmptiesTheJavascriptWhitelist() {
        final Whitelist_Javascript screen = javascriptScreen("a.com", "b.com");
        confirm(screen, R.id.whitelist_clear);
        assertEquals(0, screen.adapter.getCount());
        assertTrue(JavascriptWhitelist.domains.isEmpty());
        assertEquals(0, javascriptScreen().domains.size());
    }

    @Test
    public void backupAndRestoreKeepTheList() throws Exception {
        final Whitelist_Javascript screen = javascriptScreen("a.com", "b.com");
        confirm(screen, R.id.whitelist_backup);
        final File file = BrowserHelper.backupFile(screen, BrowserHelper.BACKUP_JAVASCRIPT);
        assertEquals(Arrays.asList("b.com", "a.com"), Files.readAllLines(file.toPath()));
        confirm(screen, R.id.whitelist_clear);
        // Invalid lines and domains already listed are skipped.
        Files.write(file.toPath(), Arrays.asList("b.com", "not a domain", "c.com", "a.com"));
        new JavascriptWhitelist(screen).addDomain("c.com");
        screen.findViewById(R.id.whitelist_restore).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("b.com", "a.com", "c.com"), screen.domains);
    }

    @Test
    public void restoreWithoutBackupFails() {
        final Whitelist_Javascript screen = javascriptScreen("a.com");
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
        list.getAdapter().getView(1, null, list).findViewById(R.id.whitelist_item_delete).performClick();
        assertEquals(List.of("b.com"), screen.domains);
        assertEquals(List.of("b.com"), new CookieWhitelist(screen).domains);
        assertEquals(screen.getString(R.string.toast_delete_successful), ShadowToast.getTextOfLatestToast());
    }

}
