package com.obrevia.app.notif;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.obrevia.app.R;

import push.PushService;

/**
 * The app's notifications. Started once the startup load has the push profile, it registers with
 * the push service, whose messages PushReceiver shows; it also keeps the VPN state notification
 * while a connection runs and posts the app's alerts.
 */
public class NotifService extends Service {

    /**
     * Channel ids. builder gives the status channel low importance and the messages channel
     * default importance.
     */
    public static final String CHANNEL_STATUS = "vpn_status";
    public static final String CHANNEL_MESSAGES = "messages";
    /** Id of the VPN state notification, updated in place. */
    public static final int FORE_ID = 1000;

    /** Starts the service, which registers with the push server at url for project pid. */
    public static void startService(Context context, String url, String pid, String country, String language) {
        Intent intent = new Intent(context, NotifService.class)
                .putExtra("url", url)
                .putExtra("pid", pid)
                .putExtra("country", country)
                .putExtra("language", language);
        // Each call delivers a new start command, so the push registration runs again every time.
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Messages are sent to the app's country and language as topics.
        PushService.register(this, intent.getStringExtra("url"), intent.getStringExtra("pid"),
                intent.getStringExtra("country"), intent.getStringExtra("language"));
        // Not restarted after being killed. A sticky restart would bring a null intent, and the
        // extras read above are needed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    /**
     * Shows or updates the VPN state notification: the status, or "connected" when it is empty,
     * then the time connected and the traffic. It stays on while active is true.
     */
    public static void updateForeNotification(Context context, boolean active, String status,
                                              String time, String download, String upload) {
        // setOnlyAlertOnce keeps the once-a-second updates from UptimeTask from sounding or
        // vibrating again.
        NotificationCompat.Builder builder = builder(context, CHANNEL_STATUS)
                .setContentTitle(TextUtils.isEmpty(status) ? context.getString(R.string.notif_connected) : status)
                .setOngoing(active)
                .setOnlyAlertOnce(true);
        // With no time, the text line is left off and only the title shows.
        if (!TextUtils.isEmpty(time)) {
            builder.setContentText(context.getString(R.string.notif_traffic, time, download, upload));
        }
        // A tap opens the app's launcher activity. setPackage keeps the intent inside this app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // FORE_ID is also the request code, so each update replaces the same pending intent rather
        // than adding one.
        builder.setContentIntent(PendingIntent.getActivity(context, FORE_ID, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager(context).notify(FORE_ID, builder.build());
    }

    /**
     * Posts an alert under id; tapping it opens the activity with the boolean extra named by extra
     * (e.g. "time" for the time-limit alerts).
     */
    public static void generalNotification(Context context, String title, String text, String subText,
                                           Bitmap largeIcon, int id, Class<?> activity, String extra) {
        // CLEAR_TOP with SINGLE_TOP brings back a running instance of the activity instead of
        // stacking a new one.
        Intent intent = new Intent(context, activity).putExtra(extra, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // id serves as both the notification id and the request code. Reusing an id replaces the
        // earlier alert and its extras, while different ids coexist.
        NotificationCompat.Builder builder = builder(context, CHANNEL_MESSAGES)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (!TextUtils.isEmpty(subText)) {
            builder.setSubText(subText);
        }
        manager(context).notify(id, builder.build());
    }

    /** A notification builder on the channel, which is made first where the system has channels. */
    public static NotificationCompat.Builder builder(Context context, String channel) {
        // Channels exist only from Android 8.0. Creating one again with the same id keeps the
        // user's settings for it, so this can run on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean status = CHANNEL_STATUS.equals(channel);
            manager(context).createNotificationChannel(new NotificationChannel(channel,
                    context.getString(status ? R.string.notif_channel_status : R.string.notif_channel_messages),
                    status ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, channel).setSmallIcon(R.drawable.ic_notification);
    }

    public static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
