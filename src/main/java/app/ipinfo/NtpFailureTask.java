/*
 * Reports an NTP failure by passing null to onResult of the client's listener, read when run
 * rather than at construction.
 */
package app.ipinfo;

public final class NtpFailureTask implements Runnable {
    public final NtpClient client;

    public NtpFailureTask(NtpClient client, Exception exc) {
        this.client = client;
    }

    @Override
    public final void run() {
        ((ResultCallback) this.client.listener).onResult(null);
    }
}
