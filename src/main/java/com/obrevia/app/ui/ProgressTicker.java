package com.obrevia.app.ui;

/**
 * Posted to the UI thread on every runner pass outside the ping-completion step.
 */
public final class ProgressTicker implements Runnable {

    static {
        System.loadLibrary("fictive");
    }
    @Override
    public final native void run();
}
