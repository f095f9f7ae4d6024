/*
 * Tests SampleHistory's withSample, currentRate and speedSeries. withSample takes a time in
 * seconds and a running amount and returns a history, so the calls chain.
 */
package app.auth.remote;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import kotlin.Pair;

import org.junit.Test;

/** The rules of the throughput history: the ten-second rate, the 300-second window and the series. */
public class SampleHistoryTest {
    @Test
    public void rateUsesTheLastTenSeconds() {
        // Samples at 5 s, 10 s and 20 s hold 0, 1000 and 5000. Over the last ten seconds (10 s to
        // 20 s) the rate is (5000 - 1000) / 10 = 400.
        SampleHistory history = new SampleHistory().withSample$speedtest_repository_release(5.0, 0)
                .withSample$speedtest_repository_release(10.0, 1000)
                .withSample$speedtest_repository_release(20.0, 5000);
        assertEquals(400.0, SampleHistory.currentRate(history), 0.0);
        // An empty history has a rate of 0, not a division error.
        assertEquals(0.0, SampleHistory.currentRate(new SampleHistory()), 0.0);
    }

    @Test
    public void oldSamplesDropButTwoStayAndABackwardSampleRestarts() {
        SampleHistory history = new SampleHistory().withSample$speedtest_repository_release(0.0, 0)
                .withSample$speedtest_repository_release(10.0, 100)
                .withSample$speedtest_repository_release(400.0, 200);
        // The newest sample is at 400 s, so the 0 s and 10 s samples both lie outside the
        // 300-second window. Still, two samples are kept: the 0 s one is dropped, and the 10 s one
        // stays.
        assertEquals(2, history.samples.size());
        assertEquals(10.0, ((Sample) history.samples.get(0)).seconds, 0.0);
        // An amount of 50 below the last 200 counts as going backwards, leaving only the new
        // sample.
        assertEquals(1, history.withSample$speedtest_repository_release(500.0, 50).samples.size());
        // The two samples give one series point. Its time is the midpoint (10 + 400) / 2 = 205,
        // and its rate is (200 - 100) / (400 - 10).
        assertEquals(Arrays.asList(new Pair(205.0, 100.0 / 390.0)), history.speedSeries());
    }
}
