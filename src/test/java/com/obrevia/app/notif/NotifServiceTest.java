package com.obrevia.app.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));

    // The calls VpnManager makes while connecting, each second while connected, and on disconnect.
    @Test
    public void connectedStateNotificationShowsAndUpdatesWhileConnected() {
        // All three calls update one notification under FORE_ID, so exactly one is present.
        NotifService.updateForeNotification(app, true, "Connecting", "", "", "");
        NotifService.updateForeNotification(app, true, "", "00:00:00", "0 Mb", "0 Mb");
        NotifService.updateForeNotification(app, true, "", "00:01:05", "3 Mb", "1 Mb");

        assertEquals(1, notifications.size());
        Notification n = notifications.getNotification(NotifService.FORE_ID);
        assertEquals("VPN connected", n.extras.getString(Notification.EXTRA_TITLE));
        // " +" allows one or more spaces between the time and the two counters.
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).matches("00:01:05 +↓ 3 Mb +↑ 1 Mb"));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Called with false, the same notification loses FLAG_ONGOING_EVENT and can be dismissed.
        NotifService.updateForeNotification(app, false, "VPN is not connected", "00:00:00", "0 Mb", "0 Mb");
        n = notifications.getNotification(NotifService.FORE_ID);
        assertEquals("VPN is not connected", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
    }

    // The time-limit alert opens the given screen with the "time" extra.
    @Test
    public void alertOpensItsScreenWithItsExtra() throws Exception {
        // 1001 is the notification id. The class is the screen to open, and "time" is set as a
        // boolean extra.
        NotifService.generalNotification(app, "Alert!", "Less than 5 minutes left", "", null, 1001,
                Activity.class, "time");

        Notification n = notifications.getNotification(1001);
        assertEquals("Alert!", n.extras.getString(Notification.EXTRA_TITLE));
        // send() fires the PendingIntent; the started activity is recorded on the app's shadow.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("time", false));
    }
}
