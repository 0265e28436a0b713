/*
 * Sets one result row. The message and colour are fixed at construction and applied to the
 * TextView stored under the row's title in the activity's rowValues. The nested runner only
 * forwards to it.
 */
package com.obrevia.app.ui;

import android.widget.TextView;

public final class RepairMessageRunner implements Runnable {

    public final RepairActivity activity;
    public final String title;
    public final String message;
    public final int color;

    public static final class RepairMessageOnceRunner implements Runnable {

        public final RepairMessageRunner runner;

        public RepairMessageOnceRunner(RepairMessageRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void run() {
            runner.run();
        }
    }

    public RepairMessageRunner(RepairActivity activity, String title, String message, int color) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.color = color;
    }

    /** Sets the text and colour of the row titled title. */
    @Override
    public final void run() {
        // title must be a key of rowValues. An unknown title gives null, and setText then throws.
        TextView value = (TextView) activity.rowValues.get(title);
        value.setText(message);
        value.setTextColor(color);
    }
}
