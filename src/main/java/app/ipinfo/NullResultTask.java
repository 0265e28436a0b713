/*
 * Passes null to the stored callback's onResult when run. This is the same outcome NtpFailureTask
 * gives, but bound to a callback instead of a client.
 */
package app.ipinfo;

public final class NullResultTask implements Runnable {
    public final NtpClient.NtpListener callback;

    public NullResultTask(NtpClient.NtpListener callback, Exception exc) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((ResultCallback) this.callback).onResult(null);
    }
}
