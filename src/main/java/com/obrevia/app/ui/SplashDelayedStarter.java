package com.obrevia.app.ui;

/**
 * Runnable tied to one SplashActivity. run is native.
 */
public final class SplashDelayedStarter implements Runnable {

    public final SplashActivity splash;

    public SplashDelayedStarter(SplashActivity splash) {
        this.splash = splash;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();
}
