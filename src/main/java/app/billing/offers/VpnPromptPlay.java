/*
 * Immutable value pairing a float connected with an optional Float tap, with equality, hashing and
 * text form written out by hand; DEFAULT holds 0 and no tap.
 */
package app.billing.offers;

import kotlin.jvm.internal.Intrinsics;

public final class VpnPromptPlay {
    public static final VpnPromptPlay DEFAULT = new VpnPromptPlay(0.0f, null);
    public final float connected;
    public final Float tap;

    public VpnPromptPlay(float connected, Float tap) {
        this.connected = connected;
        this.tap = tap;
    }

    @Override
    // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VpnPromptPlay)) {
            return false;
        }
        VpnPromptPlay other = (VpnPromptPlay) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, matching
        // the bit-based Float.hashCode below.
        if (Float.compare(this.connected, other.connected) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.tap, other.tap);
    }

    @Override
    // java.lang.Object
    public final int hashCode() {
        int hash = Float.hashCode(this.connected) * 31;
        Float f = this.tap;
        // Same 31-multiplier mix as the usual data-class hash; a null tap contributes 0.
        return hash + (f == null ? 0 : f.hashCode());
    }

    @Override
    // java.lang.Object
    public final String toString() {
        return "VpnPromptPlay(connected=" + this.connected + ", tap=" + this.tap + ")";
    }
}
