package app.vpn2;

import com.obrevia.app.strada.vpn.VpnTunnel;

import java.util.TimerTask;

public final class StatusPoller extends TimerTask {
    public final TunnelController owner;

    public StatusPoller(TunnelController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final long now = System.currentTimeMillis();
        // Milliseconds since the previous run. It is the divisor for both rates.
        final long delta = now - owner.lastSampleTime;
        owner.lastSampleTime = System.currentTimeMillis();

        // With no tunnel, both rates drop to zero and the previous byte counts are kept.
        if (VpnTunnel.instance == null) {
            owner.uploadRate = 0.0;
            owner.downloadRate = 0.0;
            return;
        }
        long outBytes = owner.lastOutBytes;
        long inBytes = owner.lastInBytes;
        try {
            // If the read fails, the previous count stands for this sample.
            inBytes = VpnTunnel.instance.state.bytesIn;
        } catch (Exception ignored) {
        }
        try {
            outBytes = VpnTunnel.instance.state.bytesOut;
        } catch (Exception ignored) {
        }
        // Byte deltas over the elapsed milliseconds, as bits per second
        long outChange = outBytes - owner.lastOutBytes;
        long inChange = inBytes - owner.lastInBytes;
        // Example: 125000 bytes in 1000 ms give 1000000 bits per second.
        owner.downloadRate = ((double) (inChange * 8)) / delta * 1000;
        owner.uploadRate = ((double) (outChange * 8)) / delta * 1000;
        owner.lastOutBytes = outBytes;
        owner.lastInBytes = inBytes;

        // The listener receives the rates, in bits per second.
        owner.listener.onTrafficRates((float) owner.downloadRate, (float) owner.uploadRate);
    }
}
