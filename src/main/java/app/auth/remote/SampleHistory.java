/*
 * Keeps a time-ordered list of Samples and derives transfer rates from it. withSample returns a
 * new history rather than changing this one, and keeps roughly the last 300 seconds. currentRate
 * averages over about the last ten seconds, and speedSeries gives one rate per pair of
 * neighbouring samples.
 */
package app.auth.remote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class SampleHistory {
    public final List samples;

    public SampleHistory() {
        this(CollectionsKt.emptyList());
    }

    public SampleHistory(List samples) {
        super();
        this.samples = samples;
    }

    /**
     * For example, with samples (0 s, 0 B), (5 s, 500 B), (12 s, 1200 B) and (20 s, 3000 B), the
     * start is the 5 s sample. The rate is then (3000 - 500) / 15, about 166.7 bytes per second.
     * If no sample is ten seconds older than the last, the first sample is used.
     */
    public static double currentRate(SampleHistory history) {
        List samples = history.samples;
        Sample last = (Sample) CollectionsKt.lastOrNull(samples);
        if (last == null) {
            return 0.0;
        }

        double lastSeconds = last.seconds;
        if (samples.size() < 2) {
            return 0;
        }

        // Newest sample that is at least ten seconds older than the latest one
        Object found = null;
        ListIterator iterator = samples.listIterator(samples.size());
        while (iterator.hasPrevious()) {
            Object candidate = iterator.previous();
            if (((Sample) candidate).seconds <= lastSeconds - 10) {
                found = candidate;
                break;
            }
        }

        Sample start = (Sample) found;
        if (start == null) {
            start = (Sample) samples.get(0);
        }

        double startSeconds = start.seconds;
        // Guards against dividing by zero or a negative span when the start and last times
        // coincide.
        if (lastSeconds <= startSeconds) {
            return 0;
        }

        return ((double) (last.bytes - start.bytes)) / (lastSeconds - startSeconds);
    }

    public SampleHistory withSample$speedtest_repository_release(double seconds, long bytes) {
        ArrayList updated = new ArrayList<>(this.samples.size() + 1);
        List result = updated;
        Sample last = (Sample) CollectionsKt.lastOrNull(this.samples);
        // A sample that goes back in time or bytes starts a fresh history
        if (last == null || bytes >= last.bytes && seconds > last.seconds) {
            updated.addAll(this.samples);
        }

        updated.add(new Sample(seconds, bytes));
        int dropped;
        // Leading samples are dropped while the next one is still older than 300 s before the new
        // time, and at least two samples always remain. For example, [0, 100, 400] plus a new
        // sample at 450 gives [100, 400, 450]. The sample at 100 stays so the window still reaches
        // back past 150.
        for (dropped = 0; updated.size() - dropped > 2; ++dropped) {
            if (!(((Sample) updated.get(dropped + 1)).seconds < seconds - 300)) {
                break;
            }
        }

        if (dropped != 0) {
            List kept = updated.subList(dropped, updated.size());
            // toList copies the sublist, so the new history does not hold a view into the larger
            // list.
            result = CollectionsKt.toList(kept);
        }

        return new SampleHistory(result);
    }

    public List speedSeries() {
        List samples = this.samples;
        if (samples.size() < 2) {
            return CollectionsKt.emptyList();
        }

        IntRange range = RangesKt.until(1, samples.size());
        ArrayList series = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            Sample previous = (Sample) samples.get(index - 1);
            Sample current = (Sample) samples.get(index);
            Double midpoint = (previous.seconds + current.seconds) / 2;
            // The interval is raised to at least 0.001 s so equal timestamps cannot divide by
            // zero. For example (2 s, 100 B) to (4 s, 500 B) gives midpoint 3 and rate 200.
            Double rate = (current.bytes - previous.bytes) / Math.max(current.seconds - previous.seconds, 0.001);
            series.add(new Pair(midpoint, rate));
        }

        return series;
    }
}
