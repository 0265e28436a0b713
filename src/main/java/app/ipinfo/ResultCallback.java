package app.ipinfo;

import java.util.Date;

/**
 * Receives the NTP time, or null when the query failed.
 */
public interface ResultCallback extends NtpClient.NtpListener {
    /**
     * Extends NtpClient.NtpListener, so an implementation can be handed straight to NtpClient.
     */
    void onResult(Date date);
}
