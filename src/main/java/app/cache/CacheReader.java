package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Downloaded promo images live in the app's files folder; lock keeps reads off half-written
 * files.
 */
public final class CacheReader {
    public static final Object lock = new Object();

    /**
     * Null when the file is missing or not an image.
     */
    public static Bitmap readCachedBitmap(Context context, String fileName) {
        // This is the same lock FileDownloader holds to write and delete. A decode therefore never
        // meets a file that is being written or removed.
        synchronized (lock) {
            File file = new File(context.getFilesDir(), fileName);
            return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }
    }
}
