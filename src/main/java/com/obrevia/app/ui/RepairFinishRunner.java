package com.obrevia.app.ui;

/**
 * The closing step of the repair screen, bound to one activity.
 */
public final class RepairFinishRunner implements Runnable {

    public final RepairActivity activity;

    public RepairFinishRunner(RepairActivity activity) {
        this.activity = activity;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();

    /**
     * A second Runnable bound to the same finish runner, so its follow-up can be posted on its
     * own.
     */
    public static final class RepairFinishDelayRunner implements Runnable {

        public final RepairFinishRunner runner;

        public RepairFinishDelayRunner(RepairFinishRunner runner) {
            this.runner = runner;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void run();
    }
}
