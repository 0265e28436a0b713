package com.obrevia.app.ui;

import android.app.Activity;
import android.app.Dialog;

/**
 * dialog stays null until set. Both show methods are native.
 */
public final class AlertDialogHelper {
    public Activity activity;
    public Dialog dialog = null;

    /**
     * Defaults to true, and only the two-argument constructor changes it.
     */
    public boolean cancelable = true;

    static {
        System.loadLibrary("fictive");
    }

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public AlertDialogHelper(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    public interface AlertDialogCallback {
        void onPositive();
        void onNegative();
    }

    public final native void show(int iconRes, String title, String message, String positiveText, AlertDialogCallback callback);

    /**
     * Takes its own cancelable argument, which is separate from the field.
     */
    public final native void showWithOptions(boolean cancelable, int iconRes, String title, String positiveText, String negativeText, String message, AlertDialogCallback callback);
}
