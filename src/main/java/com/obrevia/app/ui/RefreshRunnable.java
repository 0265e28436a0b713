package com.obrevia.app.ui;

/**
 * Wraps one RefreshTask so its work can run as a plain Runnable.
 */
public final class RefreshRunnable implements Runnable {
    public final MainActivity.RefreshTask task;

    static {
        System.loadLibrary("fictive");
    }

    public RefreshRunnable(MainActivity.RefreshTask refreshTask) {
        this.task = refreshTask;
    }

    @Override
    public final native void run();
}
