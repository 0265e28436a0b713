package com.obrevia.app.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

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

        static {
            // Repeating the load here is harmless, because a library already loaded by the same
            // class loader is not loaded again.
            System.loadLibrary("terrace");
        }

        public PushTask(Context context) {
            // Every text field starts from the same lookup, so the native code sees one shared
            // starting value for each field, not a null.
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

        @Override
        public final native Object doInBackground(Object[] objArr);

        @Override
        public final native void onPostExecute(Object obj);
    }

    // Native methods of this class are implemented in libterrace.
    static {
        System.loadLibrary("terrace");
    }

    @Override // android.content.BroadcastReceiver
    public final native void onReceive(Context context, Intent intent);
}
