/*
 * Rollout settings for the protocol move: an enable flag, a share that the install bucket must be
 * below, and skip keys. The skip keys hold upper-case country codes and lower-case keys such as
 * "chosen" and "personal". Two Rules are equal only when all three fields match.
 */
package app.auth.remote;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class Rules {
    public final boolean on;
    public final int share;
    public final Set skip;

    public Rules(boolean on, int share, Set skip) {
        super();
        this.on = on;
        this.share = share;
        this.skip = skip;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rules)) {
            return false;
        }
        if (this.on != ((Rules) other).on) {
            return false;
        }
        if (this.share != ((Rules) other).share) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skip, ((Rules) other).skip)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, so equal Rules always get
        // equal hashes.
        return this.skip.hashCode() + (Integer.hashCode(this.share) + Boolean.hashCode(this.on) * 31) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Rules(on=");
        builder.append(this.on);
        builder.append(", share=");
        builder.append(this.share);
        builder.append(", skip=");
        builder.append(this.skip);
        builder.append(')');
        return builder.toString();
    }
}
