package com.obrevia.app.strada.vpn;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Keep-alive: every connectTimeout (the server's "k" parameter) it sends an empty control packet,
 * which the server answers, so an idle link stays up and a dead one is noticed by the downlink.
 */
public final class VpnLockWorker implements Runnable {

    public final VpnTunnel tunnel;
    public final ReentrantLock lock;

    public VpnLockWorker(VpnTunnel tunnel, ReentrantLock lock) {
        this.tunnel = tunnel;
        this.lock = lock;
    }

    @Override
    public final void run() {
        try {
            while (!Thread.currentThread().isInterrupted() && !this.tunnel.state.stopRequested) {
                // Sleeps first, so the first keep-alive goes out one period after start.
                // connectTimeout is in milliseconds.
                Thread.sleep(this.tunnel.state.connectTimeout);
                // The uplink's lock, so on TCP a keep-alive frame never splits a packet frame.
                this.lock.lock();
                try {
                    PacketReader.send(this.tunnel, null, 0);
                } finally {
                    this.lock.unlock();
                }
            }
        } catch (Exception e) {
        }
    }
}
