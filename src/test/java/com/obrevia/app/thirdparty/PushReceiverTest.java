package com.obrevia.app.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;


import com.obrevia.app.notif.NotifService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import push.PushService;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real, decodable 200x100 PNG, so the notification's picture can be built from the
        // download and EXTRA_PICTURE is set.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free loopback port; the chosen port is read back into
        // base below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/banner.png");
            // A length of -1 sends a 404 with no body, which makes any path but /banner.png an
            // image that cannot be fetched.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) png.writeTo(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Runs AsyncTask work inline on the calling thread, so the image download has finished
        // before the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Startup starts the service with the push profile, as App.prepareStartup does.
        NotifService.startService(app, base + "/push", "7", "us", "en");
        // Robolectric only records startService; the recorded intent is handed to a built service
        // so its start command actually runs.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NotifService.class, started).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Expects PushService.send to return 1 for the "7"/"us" profile started in setUp. Returns
     * every notification posted so far, not only this message's.
     */
    private List<Notification> send(Bundle message) {
        assertEquals(1, PushService.send("7", "us", message));
        // Runs the work posted to the main looper so the notification is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushMessagePostsRichNotificationThatOpensItsLink() throws Exception {
        Bundle message = new Bundle();
        message.putString("title", "Weekend offer");
        message.putString("body", "Premium servers for free");
        message.putString("imageUrl", base + "/banner.png");
        message.putString("link", "https://example.org/offer");
        List<Notification> posted = send(message);

        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Weekend offer", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Premium servers for free", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // Fires the content intent as a tap would; the link must open as ACTION_VIEW.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/offer"), opened.getData());
    }

    // Without an image, or when its image can't be fetched, a message is still shown as text.
    @Test
    public void messageWithoutImageOrWithMissingImageStillPosts() {
        Bundle plain = new Bundle();
        plain.putString("title", "News");
        plain.putString("body", "New servers in Canada");
        plain.putString("tag", "news");
        Bundle broken = new Bundle(plain);
        // A different tag from plain; the count of 2 below relies on the two messages not
        // replacing each other.
        broken.putString("tag", "broken");
        broken.putString("imageUrl", base + "/gone.png");
        send(plain);
        List<Notification> posted = send(broken);

        // send returns all posted notifications, so both messages appear after the second send.
        assertEquals(2, posted.size());
        for (Notification n : posted) {
            assertEquals("New servers in Canada", n.extras.getString(Notification.EXTRA_TEXT));
            assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
            // Neither message has a link, so neither gets a content intent.
            assertNull(n.contentIntent);
        }
    }
}
