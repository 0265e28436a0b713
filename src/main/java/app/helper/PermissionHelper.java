package app.helper;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void request(final Activity activity, final String[] permissions) {
        // Request code 0; the answer arrives in the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

}
