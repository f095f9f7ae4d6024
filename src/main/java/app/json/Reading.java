/*
 * Immutable record of one parsed entry, as returned by ReadingParser.parse. It holds a long
 * timestamp, a Tier, a Payload, the doubles ratio and offset, and an int count, each fixed by the
 * constructor.
 */
package app.json;

public final class Reading {
    public final long timestamp;
    public final Tier tier;
    public final Payload payload;
    public final double ratio;
    public final double offset;
    public final int count;

    public Reading(long timestamp, Tier tier, Payload payload, double ratio, double offset, int count) {
        this.timestamp = timestamp;
        this.tier = tier;
        this.payload = payload;
        this.ratio = ratio;
        this.offset = offset;
        this.count = count;
    }
}
