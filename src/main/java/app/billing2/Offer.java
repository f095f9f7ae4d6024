/*
 * Describes one purchasable offer: a token, its ordered price phases, an optional id and tags.
 * hasFreeTrial and getRecurringPhase read the phases to find a free period and the price paid
 * after it; equality and hashing cover all four fields.
 */
package app.billing2;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

public final class Offer {
    public final String token;
    public final List<Phase> phases;
    public final String id;
    public final List<String> tags;

    public Offer(String token, List<Phase> phases, String id, List<String> tags) {
        this.token = token;
        this.phases = phases;
        this.id = id;
        this.tags = tags;
    }

    public final boolean hasFreeTrial() {
        List<Phase> phases = this.phases;
        if (!phases.isEmpty()) {
            for (Phase phase : phases) {
                // Any free phase with a non-empty period counts: phases [0 for P1W, 4990000 for
                // P1M] give true, while a free phase with an empty period does not.
                if (phase.priceMicros == 0 && phase.billingPeriod.length() > 0) return true;
            }
        }
        return false;
    }

    /**
     * Returns the recurring Phase of the offer.
     * Looking for the last phase that doesn't have the zero price.
     *
     * @return Phase
     */
    public final Phase getRecurringPhase() {
        List<Phase> phases = this.phases;
        // Starts the iterator past the last element and walks backwards, so the first non-zero
        // price met is the last one in the list.
        ListIterator<Phase> iterator = phases.listIterator(phases.size());
        while (iterator.hasPrevious()) {
            Phase phase = iterator.previous();
            // With prices [0, 2990000, 4990000] the 4990000 phase is returned; if every phase is
            // free, or there are none, the result is null.
            if (phase.priceMicros == 0) continue;
            return phase;
        }
        return null;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Offer)) return false;
        Offer that = (Offer)other;
        if (!Intrinsics.areEqual(this.token, that.token)) return false;
        if (!Intrinsics.areEqual(this.phases, that.phases)) return false;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.tags, that.tags)) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = token.hashCode();
        result = result * 31 + phases.hashCode();
        // id may be null and adds 0; the other fields are hashed directly.
        result = result * 31 + (id != null ? id.hashCode() : 0);
        result = result * 31 + tags.hashCode();
        return result;
    }

    @Override public String toString() {
        String attr0 = this.token;
        String attr1 = String.valueOf(this.phases);
        String attr2 = this.id;
        String attr3 = String.valueOf(this.tags);
        StringBuilder sb = new StringBuilder();
        sb.append("Offer(token=");
        sb.append(attr0);
        sb.append(", phases=");
        sb.append(attr1);
        sb.append(", id=");
        sb.append(attr2);
        sb.append(", tags=");
        return sb.append(attr3).append(")").toString();
    }
}
