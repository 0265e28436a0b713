package c6;

import android.content.Context;
import android.graphics.Bitmap;

import app.cache.CacheReader;

/**
 * Reads a promoted app's downloaded images: image index of name is "<name>_img<index>.png".
 */
public final class FlagLoader {
    public static Bitmap loadMedia(int index, Context context, String name) {
        return CacheReader.readCachedBitmap(context, name + "_img" + index + ".png");
    }
}
