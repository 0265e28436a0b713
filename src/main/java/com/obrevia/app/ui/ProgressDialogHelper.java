/*
 * Holds the state of a progress dialog for one activity: the activity, its dialog style, the
 * current Dialog, a completion callback and whether the dialog is showing. The work itself is
 * native. Method a and the onClick of both listeners are native. Each class loads the same library
 * in its static block. Each listener reaches the dialog state through the helper it holds.
 */
package com.obrevia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class ProgressDialogHelper {

    public Activity activity;
    public int dialogStyle;
    public Dialog dialog = null;

    public ProgressCallback callback;
    public boolean showing = false;

    public ProgressDialogHelper(Activity activity, int dialogStyle) {
        this.activity = activity;
        this.dialogStyle = dialogStyle;
    }

    static {
        System.loadLibrary("fictive");
    }

    /**
     * Takes a phase, a title, a message and log text along with the callback. Its body is native.
     */
    public final native void a(int phase, String title, String message, String logContent, ProgressCallback callback);

    public interface ProgressCallback {
        void onComplete();
    }

    public static final class DialogCloseListener implements View.OnClickListener {

        public final ProgressDialogHelper helper;

        public DialogCloseListener(ProgressDialogHelper helper) {
            this.helper = helper;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }

    public static final class DialogActionListener implements View.OnClickListener {

        public final ProgressDialogHelper helper;
        /**
         * Fixed at construction, so each action button needs its own listener.
         */
        public final String action;

        public DialogActionListener(ProgressDialogHelper helper, String action) {
            this.helper = helper;
            this.action = action;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void onClick(View v);
    }
}
