package app.ipinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

import org.junit.Test;

import stubs.StandIns;

public class ClockTest {

    @Test
    public void syncsAgainstTheNtpStandIn() throws Exception {
        StandIns.start();
        Clock.sync();
        // sync returns before the answer; this waits up to 50 × 100 ms, about 5 s.
        for (int wait = 0; wait < 50 && !Clock.synced; wait++) {
            Thread.sleep(100);
        }
        assertTrue(Clock.synced);
        // The synced clock must agree with the system clock to within a second.
        assertTrue(Math.abs(Clock.now() - System.currentTimeMillis()) < 1000);
    }

    // No answer: the listener hears null and the clock stays as it was.
    @Test
    public void aServerThatDoesNotAnswerGivesNull() throws Exception {
        ArrayBlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
        // Port 9 (discard) sends no reply, so the 500 ms timeout ends in null; the one-slot queue
        // would throw on a second call.
        new NtpClient((ResultCallback) date -> results.add(date == null ? "none" : date)).request("localhost", 9, 500);
        assertEquals("none", results.take());
    }
}
