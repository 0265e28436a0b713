package com.obrevia.app.thirdparty;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.obrevia.app.notif.NotifService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Being a non-static inner class, each task holds a reference to its receiver instance.
     */
    public final class PushTask extends AsyncTask<Object, Object, Object> {
        public String title;
        public String body;
        public String subtitle;
        public String imageUrl;
        public String link;
        public String tag;
        public Bitmap largeBitmap;
        public Bitmap smallBitmap;
        public Context context;

        public PushTask(Context context) {
            // Every text field starts from the same lookup, so doInBackground and onPostExecute see
            // one shared starting value for each field, not a null.
            String s = ResourceStrings.values.get("2");
            this.title = s;
            this.body = s;
            this.subtitle = s;
            this.imageUrl = s;
            this.link = s;
            this.tag = s;
            // Both bitmaps stay null unless the background work fills them; the post-execute step
            // must allow for either being missing.
            this.largeBitmap = null;
            this.smallBitmap = null;
            this.context = context;
        }

        /** Fetches the message's image, and a thumbnail of it for the collapsed notification. */
        @Override
        public final Object doInBackground(Object[] params) {
            if (!isGiven(imageUrl)) return null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    largeBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // The message is still shown, without its image.
                return null;
            }
            if (largeBitmap != null) {
                int width = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                int height = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                smallBitmap = ThumbnailUtils.extractThumbnail(largeBitmap, width, height);
            }
            return null;
        }

        /** Posts the message; tapping it opens its link. Messages with the same tag replace each other. */
        @Override
        public final void onPostExecute(Object result) {
            NotificationCompat.Builder builder = NotifService.builder(context, NotifService.CHANNEL_MESSAGES)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true);
            if (isGiven(subtitle)) {
                builder.setSubText(subtitle);
            }
            if (largeBitmap != null) {
                builder.setLargeIcon(smallBitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(largeBitmap).bigLargeIcon(null));
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            }
            if (isGiven(link)) {
                Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(context, link.hashCode(), open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            NotifService.manager(context).notify(isGiven(tag) ? tag : String.valueOf(System.nanoTime()), PUSH_ID, builder.build());
        }
    }

    /** Notification id of push messages; their tag tells them apart. */
    public static final int PUSH_ID = 2000;

    /** A field counts as given when the message set it: it no longer holds the starting value. */
    static boolean isGiven(String value) {
        return !TextUtils.isEmpty(value) && !value.equals(ResourceStrings.values.get("2"));
    }

    /** Takes a message from the push service (its fields are the intent's extras) and shows it. */
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Bundle message = intent.getExtras();
        if (message == null) return;
        PushTask task = new PushTask(context.getApplicationContext());
        // A field that the message leaves out keeps its starting value.
        task.title = message.getString("title", task.title);
        task.body = message.getString("body", task.body);
        task.subtitle = message.getString("subtitle", task.subtitle);
        task.imageUrl = message.getString("imageUrl", task.imageUrl);
        task.link = message.getString("link", task.link);
        task.tag = message.getString("tag", task.tag);
        task.execute();
    }
}
