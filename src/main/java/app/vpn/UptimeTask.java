package app.vpn;

import com.obrevia.app.notif.NotifService;
import com.obrevia.app.strada.vpn.VpnTunnel;

import java.util.Locale;
import java.util.TimerTask;

import app.ipinfo.Clock;

/**
 * Every second while connected: the VPN state notification shows the time connected and the
 * megabytes received and sent.
 */
public final class UptimeTask extends TimerTask {
    public final VpnManager vpn;

    /**
     * Holds the manager for its connect time and for the app context that the notification uses.
     */
    public UptimeTask(VpnManager vpn) {
        this.vpn = vpn;
    }

    @Override
    public final void run() {
        // A connectStart of 0 means not yet connected and shows 00:00:00. Otherwise 3725000 ms
        // since connecting gives 3725 s.
        long seconds = vpn.connectStart == 0L ? 0L : (Clock.now() - vpn.connectStart) / 1000L;
        // 3725 s shows as 01:02:05. Past 99 hours the hour field just widens.
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        VpnTunnel tunnel = VpnTunnel.instance;
        // With no tunnel, both traffic figures show 0.
        long in = tunnel == null ? 0L : tunnel.state.bytesIn;
        long out = tunnel == null ? 0L : tunnel.state.bytesOut;
        NotifService.updateForeNotification(vpn.app, true, "", time, megabytes(in), megabytes(out));
    }

    private static String megabytes(long bytes) {
        // Divides by 1048576, so 1572864 bytes shows as "1.5 Mb".
        return String.format(Locale.US, "%.1f Mb", bytes / 1048576.0);
    }
}
