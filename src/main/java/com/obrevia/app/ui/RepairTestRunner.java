package com.obrevia.app.ui;

import app.cache.ConfigLoader;
import com.obrevia.app.App;
import com.obrevia.app.R;
import ping.PingResult;

/**
 * Runs the repair checks for one RepairActivity. The nested runners each hold this runner so they
 * can reach the activity when they are posted later.
 */
public final class RepairTestRunner implements Runnable {

    public final RepairActivity activity;

    public RepairTestRunner(RepairActivity activity) {
        this.activity = activity;
    }

    static {
        // The library must be loaded before any native run() here is called. Each nested class
        // loads it again in its own static block, and the runtime ignores repeat loads of the same
        // library.
        System.loadLibrary("fictive");
    }

    @Override
    public final native void run();


    /**
     * Fills in the result rows from one PingResult. Each row appears after its own delay (200,
     * 400, 600, then 800 ms), so they come in one at a time in a fixed order.
     */
    public static final class RepairResultUpdater implements Runnable {

        public final RepairTestRunner tester;
        public final PingResult result;

        public RepairResultUpdater(RepairTestRunner tester, PingResult result) {
            this.tester = tester;
            this.result = result;
        }

        @Override
        public final void run() {

            // A latency of exactly 0 counts as a failed ping. Latency, packet loss and the DNS row
            // then all switch to failed together; there is no partial outcome.
            if (result.latency != 0) {
                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.latency),
                        String.valueOf(this.result.latency),
                        tester.activity.getResources().getColor(R.color.repair_success),
                        200);

                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.packet_loss),
                        this.result.packetLoss + "%",
                        tester.activity.getResources().getColor(R.color.repair_success),
                        400);

                // The DNS row shows the secure text whenever latency is nonzero; nothing
                // DNS-specific is read from the result.
                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.dns_leak_test),
                        this.tester.activity.getString(R.string.secure),
                        tester.activity.getResources().getColor(R.color.repair_success),
                        600);
            } else {
                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.latency),
                        this.tester.activity.getString(R.string.failed),
                        tester.activity.getResources().getColor(R.color.repair_failed),
                        200);

                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.packet_loss),
                        this.tester.activity.getString(R.string.failed),
                        tester.activity.getResources().getColor(R.color.repair_failed),
                        400);

                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.dns_leak_test),
                        this.tester.activity.getString(R.string.not_secure),
                        tester.activity.getResources().getColor(R.color.repair_failed),
                        600);
            }

            // The comparison ignores case. The firewall row shows success when the firewall
            // address differs from the active client's expected address, and failed when they
            // match. Both addresses must be non-null here.
            if (!((App)tester.activity.getApplication()).timeLimitController
                    .firewall.address.toLowerCase()
                    .equals(ConfigLoader.activeClient.expectedAddress.toLowerCase())) {
                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.bypassing_firewall),
                        this.tester.activity.getString(R.string.success),
                        tester.activity.getResources().getColor(R.color.repair_success),
                        800);
            } else {
                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.bypassing_firewall),
                        this.tester.activity.getString(R.string.failed),
                        tester.activity.getResources().getColor(R.color.repair_failed),
                        800);
            }
        }
    }

    /**
     * Carries one ping result for its native step; the result is fixed when the runner is built.
     */
    public static final class RepairLatencyRunner implements Runnable {

        public final RepairTestRunner tester;
        public final PingResult result;

        public RepairLatencyRunner(RepairTestRunner tester, PingResult result) {
            this.tester = tester;
            this.result = result;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void run();
    }

    public static final class RepairDnsRunner implements Runnable {

        public final RepairTestRunner tester;
        public final PingResult result;

        public RepairDnsRunner(RepairTestRunner tester, PingResult result) {
            this.tester = tester;
            this.result = result;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void run();
    }

    /**
     * The passed flag is fixed when the runner is built, so a new runner is needed for each
     * outcome.
     */
    public static final class RepairFirewallRunner implements Runnable {

        public final RepairTestRunner tester;
        public final boolean passed;

        public RepairFirewallRunner(RepairTestRunner tester, boolean passed) {
            this.tester = tester;
            this.passed = passed;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void run();
    }

    /**
     * The step number is fixed at construction; posting several steps needs one runner each.
     */
    public static final class RepairProgressRunner implements Runnable {

        public final RepairTestRunner tester;
        public final int step;

        public RepairProgressRunner(RepairTestRunner tester, int step) {
            this.tester = tester;
            this.step = step;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void run();
    }

    /**
     * Holds only the outer runner, so its step has no result or step number of its own.
     */
    public static final class RepairDelayRunner implements Runnable {

        public final RepairTestRunner tester;

        public RepairDelayRunner(RepairTestRunner tester) {
            this.tester = tester;
        }

        static {
            System.loadLibrary("fictive");
        }

        @Override
        public final native void run();
    }
}
