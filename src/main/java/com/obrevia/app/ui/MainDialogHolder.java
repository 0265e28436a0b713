/*
 * Holds the MainActivity it was built for and a dialog slot that starts null; nothing here reads
 * or shows it.
 */
package com.obrevia.app.ui;

import android.app.Activity;
import android.app.Dialog;

public final class MainDialogHolder {
    public Activity activity;
    public Dialog dialog;

    public MainDialogHolder(MainActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    public static abstract class DialogHolderBase {
    }
}
