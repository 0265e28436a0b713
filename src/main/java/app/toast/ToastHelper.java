package app.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(final Context context, final int resId) {
        // resId must be a string resource; the toast shows for the short duration.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

}
