/*
 * Runs the repair check. It sets the network, VPN-permission and website rows, reads this device's
 * public address from the ipUrl page into the firewall address, and pings that page's host. It
 * then posts RepairResultUpdater to the UI thread and the closing RepairFinishRunner a second
 * later. The updater fills the latency, packet-loss, DNS and firewall rows that RepairFinishRunner
 * reads. The other nested runners each set one of those rows, or the status, with no delay.
 */
package com.obrevia.app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cache.ConfigLoader;
import app.cache.SettingsStore;
import app.ui.actions.CheckStatusUpdater;
import com.obrevia.app.App;
import com.obrevia.app.R;
import ping.PingResult;

public final class RepairTestRunner implements Runnable {

    public final RepairActivity activity;

    public RepairTestRunner(RepairActivity activity) {
        this.activity = activity;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        // The stream is closed here, so callers need not close it.
        in.close();
        return out.toByteArray();
    }

    /**
     * Checks the network, the VPN service and a common website (the IP-check page of the
     * "ipUrl" setting, whose address becomes the firewall address), pings that page's host, then
     * posts the result rows and the closing step.
     */
    @Override
    public final void run() {
        FrameLayout network = activity.findViewById(R.id.layoutNetworkStatus);
        FrameLayout vpnServices = activity.findViewById(R.id.layoutVpnServicesStatus);
        FrameLayout websites = activity.findViewById(R.id.layoutCommonWebsitesStatus);
        // All three rows show state 1 first. Each check then sets 2 for passed or 3 for failed.
        RepairActivity.showStatusIcon(activity, network, 1);
        RepairActivity.showStatusIcon(activity, vpnServices, 1);
        RepairActivity.showStatusIcon(activity, websites, 1);
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as failed.
        RepairActivity.showStatusIcon(activity, network, info != null && info.isConnected() ? 2 : 3);
        // VpnService.prepare returns null when this app already holds VPN permission. An Intent
        // means the user's consent is still needed, and the row shows failed.
        RepairActivity.showStatusIcon(activity, vpnServices, VpnService.prepare(activity) == null ? 2 : 3);
        String page = SettingsStore.get("ipUrl");
        boolean reached = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
            // Connecting and reading are each limited to 5 seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Only status 200 counts as reached. For error codes getInputStream throws, which
            // jumps to the catch with reached already set.
            reached = connection.getResponseCode() == 200;
            // The page shows the address it was reached from: the first IPv4 address in it.
            Matcher address = Pattern.compile("\\b\\d{1,3}(\\.\\d{1,3}){3}\\b").matcher(
                    new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8));
            // With no match, the firewall address keeps its earlier value.
            if (address.find()) {
                ((App) activity.getApplication()).timeLimitController.firewall.address = address.group();
            }
            // Skipped when anything above throws.
            connection.disconnect();
        } catch (Exception e) {
            // A failure before the response code, such as a malformed or null URL, leaves reached
            // false. A failure while reading the body keeps reached as set but stores no address.
            // The remaining checks still run.
            e.printStackTrace();
        }
        RepairActivity.showStatusIcon(activity, websites, reached ? 2 : 3);
        // A page with no host is pinged as an empty string.
        PingResult result = PingResult.ping(Uri.parse(page).getHost() == null ? "" : Uri.parse(page).getHost(), 4);
        activity.runOnUiThread(new RepairResultUpdater(this, result));
        // Posted 1000 ms later, after the largest row delay of 800 ms that the updater passes to
        // showDelayed.
        new Handler(Looper.getMainLooper()).postDelayed(new RepairFinishRunner(activity), 1000);
    }


    /**
     * Fills four rows at delays of 200, 400, 600 and 800 passed to showDelayed: latency, packet
     * loss, DNS leak and firewall.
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

            // A latency of 0 is taken as a failed ping. For example, latency 42 with packet loss
            // 25 shows "42" and "25%" in the success colour. Latency 0 shows failed on all three
            // rows.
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

                // The DNS row follows only the ping outcome: it shows secure whenever the latency
                // is not zero.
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

                // not_secure is one of the two texts RepairFinishRunner counts as a failure.
                RepairActivity.showDelayed(
                        this.tester.activity,
                        this.tester.activity.getString(R.string.dns_leak_test),
                        this.tester.activity.getString(R.string.not_secure),
                        tester.activity.getResources().getColor(R.color.repair_failed),
                        600);
            }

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
                // This failed text makes RepairFinishRunner fail the whole check.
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
     * Carries one ping result for its step; the result is fixed when the runner is built.
     */
    public static final class RepairLatencyRunner implements Runnable {

        public final RepairTestRunner tester;
        public final PingResult result;

        public RepairLatencyRunner(RepairTestRunner tester, PingResult result) {
            this.tester = tester;
            this.result = result;
        }

        @Override
        public final void run() {
            // Same rule as the updater's latency row, but with no delay. A non-zero latency is
            // shown as its number in the success colour, and zero is shown as failed.
            RepairActivity.showDelayed(tester.activity, tester.activity.getString(R.string.latency),
                    result.latency != 0 ? String.valueOf(result.latency) : tester.activity.getString(R.string.failed),
                    tester.activity.getResources().getColor(result.latency != 0 ? R.color.repair_success : R.color.repair_failed), 0);
        }
    }

    public static final class RepairDnsRunner implements Runnable {

        public final RepairTestRunner tester;
        public final PingResult result;

        public RepairDnsRunner(RepairTestRunner tester, PingResult result) {
            this.tester = tester;
            this.result = result;
        }

        @Override
        public final void run() {
            // Secure or not secure follows only whether the latency is non-zero.
            RepairActivity.showDelayed(tester.activity, tester.activity.getString(R.string.dns_leak_test),
                    tester.activity.getString(result.latency != 0 ? R.string.secure : R.string.not_secure),
                    tester.activity.getResources().getColor(result.latency != 0 ? R.color.repair_success : R.color.repair_failed), 0);
        }
    }

    public static final class RepairFirewallRunner implements Runnable {

        public final RepairTestRunner tester;
        /**
         * Fixed at construction. It decides between the success and failed text and colour.
         */
        public final boolean passed;

        public RepairFirewallRunner(RepairTestRunner tester, boolean passed) {
            this.tester = tester;
            this.passed = passed;
        }

        @Override
        public final void run() {
            RepairActivity.showDelayed(tester.activity, tester.activity.getString(R.string.bypassing_firewall),
                    tester.activity.getString(passed ? R.string.success : R.string.failed),
                    tester.activity.getResources().getColor(passed ? R.color.repair_success : R.color.repair_failed), 0);
        }
    }

    public static final class RepairProgressRunner implements Runnable {

        public final RepairTestRunner tester;
        public final int step;

        public RepairProgressRunner(RepairTestRunner tester, int step) {
            this.tester = tester;
            this.step = step;
        }

        @Override
        public final void run() {
            // The step is passed straight on as the status code. 2 and 3 are the passed and failed
            // codes used elsewhere.
            new CheckStatusUpdater(tester.activity, step).run();
        }
    }

    public static final class RepairDelayRunner implements Runnable {

        public final RepairTestRunner tester;

        public RepairDelayRunner(RepairTestRunner tester) {
            this.tester = tester;
        }

        @Override
        public final void run() {
            // The same one-second delayed finish that run() posts at its end.
            new Handler(Looper.getMainLooper()).postDelayed(new RepairFinishRunner(tester.activity), 1000);
        }
    }
}
