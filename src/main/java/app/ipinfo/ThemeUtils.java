/*
 * Two ways to read a theme attribute. getThemeResourceId reads it from the fixed AppTheme style,
 * not the context's applied theme, and returns 0 when it is unset. resolveThemeValue resolves it
 * through the context's current theme, following references, and returns the raw data.
 */
package app.ipinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.obrevia.app.R;

public final class ThemeUtils {
    public static int getThemeResourceId(final Context context, final int attr) {
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] { attr });
        final int resourceId = attributes.getResourceId(0, 0);
        // Recycling returns the TypedArray to the framework pool, so it must come after the value
        // has been read.
        attributes.recycle();
        return resourceId;
    }

    public static int resolveThemeValue(final Context context, final int attr) {
        final TypedValue typedValue = new TypedValue();
        // The boolean result of resolveAttribute is ignored, so the returned data is not checked
        // for a failed lookup.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
