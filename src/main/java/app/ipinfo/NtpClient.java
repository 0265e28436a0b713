package app.ipinfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NtpClient {
    /**
     * SimpleDateFormat is not thread-safe, and this instance is shared.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    public long offset;
    public NtpListener listener;

    public NtpClient(NtpListener listener) {
        this.listener = listener;
    }

    // Reads four bytes at the offset as an unsigned big-endian 32-bit value.
    public static long readTimestamp(int offset, byte[] array) {
        long lowByte;
        int b0 = array[offset];
        int b1 = array[offset + 1];
        int b2 = array[offset + 2];
        int b3 = array[offset + 3];
        // Java bytes are signed, so -128..-1 map back to 128..255; for example, byte -56 becomes
        // 200.
        if ((b0 & 128) == 128) {
            b0 = (b0 & 127) + 128;
        }
        if ((b1 & 128) == 128) {
            b1 = (b1 & 127) + 128;
        }
        if ((b2 & 128) == 128) {
            b2 = (b2 & 127) + 128;
        }
        if ((b3 & 128) == 128) {
            lowByte = (b3 & 127) + 128;
        } else {
            lowByte = b3;
        }
        return lowByte + ((long) b2 << 8) + ((long) b1 << 16) + ((long) b0 << 24);
    }

    // NTP time counts seconds from 1900; 2208988800 seconds separate it from the Unix epoch.
    public static long readNtpTimeMillis(int offset, byte[] b) {
        long seconds = readTimestamp(offset, b);
        long fraction = readTimestamp(offset + 4, b);
        // The fraction counts units of 1/2^32 second, so a fraction of 2147483648 adds 500 ms.
        return (seconds - 2208988800L) * 1000 + ((fraction * 1000) / 4294967296L);
    }

    // Writes the transmit timestamp into bytes 40..47 of the packet.
    public static void writeNtpTimestamp(long millis, byte[] b) {
        // Splits milliseconds into seconds and a remainder. Example: 1500 ms gives 1 + 2208988800
        // seconds and a fraction of 500 * 2^32 / 1000 = 2147483648.
        long seconds = millis / 1000;
        long ntpSeconds = seconds + 2208988800L;
        b[40] = (byte) (ntpSeconds >> 24);
        b[41] = (byte) (ntpSeconds >> 16);
        b[42] = (byte) (ntpSeconds >> 8);
        b[43] = (byte) (ntpSeconds >> 0);
        long remainder = millis - (1000 * seconds);
        long fraction = (remainder * 4294967296L) / 1000;
        b[44] = (byte) (fraction >> 24);
        b[45] = (byte) (fraction >> 16);
        b[46] = (byte) (fraction >> 8);
        // The lowest fraction byte is random, not computed from the time.
        b[47] = (byte) (Math.random() * 255.0d);
    }

    /**
     * Sends one client packet (version 3, mode 3) and reads the server's transmit time. The offset
     * is the server time less the midpoint of the round trip; the listener gets the corrected date,
     * or null on failure.
     */
    public final void request(String host, int port, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B;
            long sent = System.currentTimeMillis();
            writeNtpTimestamp(sent, buffer);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket answer = new DatagramPacket(new byte[48], 48);
            socket.receive(answer);
            long received = System.currentTimeMillis();
            long serverTime = readNtpTimeMillis(40, answer.getData());
            offset = serverTime - (sent + received) / 2;
            Date date = new Date(received + offset);
            new DateResultTask(listener, DATE_FORMAT.format(date), date).run();
        } catch (Exception e) {
            new NtpFailureTask(this, e).run();
        }
    }

    public interface NtpListener {
    }
}
