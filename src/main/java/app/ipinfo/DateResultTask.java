/*
 * Carries the date NtpClient computed and passes it to the listener's onResult when run, on
 * whichever thread calls run.
 */
package app.ipinfo;

import java.util.Date;

public final class DateResultTask implements Runnable {
    public final NtpClient.NtpListener callback;
    public final Date date;

    public DateResultTask(NtpClient.NtpListener callback, String formatted, Date date) {
        this.callback = callback;
        this.date = date;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((ResultCallback) callback).onResult(date);
    }
}
