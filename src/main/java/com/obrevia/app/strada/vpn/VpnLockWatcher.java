package com.obrevia.app.strada.vpn;

import java.io.DataInputStream;
import java.net.DatagramPacket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Downlink: packets from the server are written to the interface, counted in bytesIn; empty
 * control packets are keep-alive answers. It ends when the link closes, fails or stays silent
 * for three keep-alive periods, and its end ends the pass.
 */
public final class VpnLockWatcher implements Runnable {

    public final VpnTunnel tunnel;
    public final ReentrantLock lock;

    public VpnLockWatcher(VpnTunnel tunnel, ReentrantLock lock) {
        this.tunnel = tunnel;
        this.lock = lock;
    }

    @Override
    public final void run() {
        VpnTunnel t = this.tunnel;
        // Starts at now, so the UDP silence limit counts from the start of the pass.
        long lastReceived = System.currentTimeMillis();
        try {
            // Only TCP reads through a stream. The other transports leave it null.
            DataInputStream in = t.transportKind == 1 ? new DataInputStream(t.inputStream) : null;
            byte[] buffer = new byte[32767];
            while (!t.state.stopRequested) {
                byte[] packet = null;
                int length = 0;
                if (t.transportKind == 1) {
                    // The socket's read timeout is three keep-alive periods.
                    length = in.readUnsignedShort();
                    // Blocks until the whole frame has arrived. A closed stream or a timeout
                    // throws and ends the downlink.
                    in.readFully(buffer, 0, length);
                    packet = buffer;
                } else if (t.transportKind == 2) {
                    // Made anew on each loop because receive shrinks the packet's length to the
                    // last datagram.
                    DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                    try {
                        t.datagramSocket.receive(datagram);
                    } catch (SocketTimeoutException e) {
                        // For example, a 10000 ms period gives up after more than 30000 ms without
                        // any datagram.
                        if (System.currentTimeMillis() - lastReceived > 3L * t.state.connectTimeout) {
                            return;
                        }
                        continue;
                    }
                    packet = buffer;
                    // A datagram whose first byte is 0 is a keep-alive answer and is not written,
                    // whatever its length.
                    length = buffer[0] == 0 ? 0 : datagram.getLength();
                } else {
                    // WebSocket has no silence limit here. Only a closed socket ends the loop.
                    if (!t.webSocket.open) {
                        return;
                    }
                    // The 1 s wait lets stopRequested be checked at least once a second.
                    packet = t.webSocket.packets.poll(1, TimeUnit.SECONDS);
                    if (packet == null) {
                        continue;
                    }
                    length = packet.length;
                }
                // Any arrival, keep-alive answers included, resets the silence timer.
                lastReceived = System.currentTimeMillis();
                if (length > 0) {
                    t.tunOutput.write(packet, 0, length);
                    t.state.bytesIn += length;
                    t.stats.packetsIn++;
                }
            }
        } catch (Exception e) {
        }
    }
}
