/*
 * Builds and shows an alert from layout_alert_dialog with one or two buttons. build only fills in
 * the dialog and does not bind any listener. showWithOptions then stores the result in the dialog
 * field, binds both buttons to listeners that dismiss whatever that field holds, and shows it
 * unless the activity is finishing. The cancelable field is only the default that show passes on,
 * because showWithOptions takes its own flag.
 */
package com.obrevia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

/**
 * dialog stays null until a show method builds it (layout_alert_dialog: icon, title, message and
 * one or two buttons).
 */
public final class AlertDialogHelper {
    public Activity activity;
    /**
     * Replaced on each showWithOptions call; the button listeners read this field at click time,
     * not the dialog they were bound with.
     */
    public Dialog dialog = null;

    public boolean cancelable = true;


    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public AlertDialogHelper(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    /**
     * a: the positive button; b: the negative one.
     */
    public interface AlertDialogCallback {
        void a();
        void b();
    }

    /**
     * The alert with its texts; the negative button shows only when negativeText is given.
     */
    public static Dialog build(Activity activity, boolean cancelable, int iconRes, String title, String message,
                               String negativeText, String positiveText) {
        Dialog dialog = new Dialog(activity);
        // The feature must be requested before setContentView, since Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alert_dialog);
        dialog.setCancelable(cancelable);
        ((ImageView) dialog.findViewById(R.id.alertIcon)).setImageResource(iconRes);
        ((TextView) dialog.findViewById(R.id.alertTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.alertMessage)).setText(message);
        ((TextView) dialog.findViewById(R.id.alertPositive)).setText(positiveText);
        TextView negative = dialog.findViewById(R.id.alertNegative);
        // Only null hides the button; GONE also frees its layout space, while an empty string
        // would still show an empty button.
        if (negativeText == null) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
        }
        return dialog;
    }

    /**
     * One button; the callback's a runs on it.
     */
    public final void show(int iconRes, String title, String message, String positiveText, AlertDialogCallback callback) {
        showWithOptions(cancelable, iconRes, title, message, null, positiveText, callback);
    }

    public final void showWithOptions(boolean cancelable, int iconRes, String title, String message, String negativeText, String positiveText, AlertDialogCallback callback) {
        dialog = build(activity, cancelable, iconRes, title, message, negativeText, positiveText);
        dialog.findViewById(R.id.alertPositive).setOnClickListener(new AlertDialogPositiveListener(this, callback));
        // Bound even when the negative button is hidden, so the one-button case needs no separate
        // path.
        dialog.findViewById(R.id.alertNegative).setOnClickListener(new AlertDialogNegativeListener(this, callback));
        // Showing a dialog for a finishing activity can fail for lack of a valid window, so it is
        // skipped; the dialog field is still assigned.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
