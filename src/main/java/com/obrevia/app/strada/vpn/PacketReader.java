package com.obrevia.app.strada.vpn;

import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Uplink: packets read from the interface go to the server, counted in bytesOut. TCP frames each
 * packet with a 2-byte length, UDP sends one packet per datagram, WebSocket one per binary
 * message. Ends when interrupted.
 */
public final class PacketReader implements Runnable {

    public final VpnTunnel tunnel;
    public final ReentrantLock lock;

    public PacketReader(VpnTunnel tunnel, ReentrantLock lock) {
        this.tunnel = tunnel;
        this.lock = lock;
    }

    @Override
    public final void run() {
        // One buffer serves every packet and is cleared before each read.
        ByteBuffer packet = ByteBuffer.allocate(32767);
        // Reading through the channel lets an interrupt end a blocked read.
        FileChannel in = this.tunnel.tunInput.getChannel();
        // Any exception, including an interrupt that ends a read or the sleep, ends the uplink
        // silently.
        try {
            while (!Thread.currentThread().isInterrupted() && !this.tunnel.state.stopRequested) {
                packet.clear();
                int length = in.read(packet);
                if (length <= 0) {
                    // The interface is non-blocking by default: nothing to read yet.
                    Thread.sleep(20L);
                    continue;
                }
                // Shared with VpnLockWorker, so a keep-alive never lands inside a packet on the
                // same transport.
                this.lock.lock();
                try {
                    send(this.tunnel, packet.array(), length);
                } finally {
                    this.lock.unlock();
                }
                // Counted only after the send returned without an exception.
                this.tunnel.state.bytesOut += length;
                this.tunnel.stats.packetsOut++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends one packet, or a keep-alive when length is 0, on the pass's transport.
     */
    public static void send(VpnTunnel tunnel, byte[] data, int length) throws Exception {
        if (tunnel.transportKind == 1) {
            // A new wrapper on each call. The flush leaves nothing buffered between calls.
            DataOutputStream out = new DataOutputStream(tunnel.outputStream);
            // For example, a 60-byte packet goes out as the bytes 00 3C followed by the 60 bytes.
            out.writeShort(length);
            out.write(data, 0, length);
            out.flush();
        } else if (tunnel.transportKind == 2) {
            // A lone 0 byte is the keep-alive control packet.
            tunnel.datagramSocket.send(length == 0 ? new DatagramPacket(new byte[1], 1) : new DatagramPacket(data, length));
        } else if (length == 0) {
            // On WebSocket, a ping is the keep-alive.
            tunnel.webSocket.socket.sendPing();
        } else {
            // The message carries exactly length bytes, copied out of the buffer that the next
            // read reuses.
            tunnel.webSocket.socket.sendBinary(Arrays.copyOf(data, length));
        }
    }
}
