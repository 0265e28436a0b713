package app.ipinfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NtpClientTest {

    // The clock writes its transmit time and reads the server's reply with these two rules.
    @Test
    public void transmitTimestampReadsBackToTheMillisecond() {
        byte[] packet = new byte[48];
        long now = 1_797_000_123_456L;
        NtpClient.writeNtpTimestamp(now, packet);
        // 40 is the transmit-timestamp offset in the 48-byte NTP packet; the 1 ms delta allows for
        // rounding in the binary fraction.
        assertEquals(now, NtpClient.readNtpTimeMillis(40, packet), 1);
    }

    @Test
    public void readsBytesAsUnsignedBigEndian() {
        // 0xC8 and 0x80 have the top bit set, so a signed read would give wrong values.
        byte[] bytes = {(byte) 0xC8, 0x01, (byte) 0x80, (byte) 0xFF};
        assertEquals(0xC80180FFL, NtpClient.readTimestamp(0, bytes));
    }
}
