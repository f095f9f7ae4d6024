/*
 * Pairs one crypto id number with its wg and awg keys, built by ServerMapper.mergeCryptoIds.
 * Either key may be null when only one of the two lists carries that id. select returns awg when
 * amnezia is true and wg otherwise, and the result can be null. equals and hashCode cover all
 * three fields and tolerate null keys.
 */
package app.ultra;

public final class CryptoIdEntry {
    public final int id;
    public final CryptoKey wg;
    public final CryptoKey awg;

    public CryptoIdEntry(int id, CryptoKey wg, CryptoKey awg) {
        this.id = id;
        this.wg = wg;
        this.awg = awg;
    }

    public final CryptoKey select(boolean amnezia) {
        if (amnezia) {
            return this.awg;
        }
        return this.wg;
    }

    /**
     * Delegates to CryptoKey.toString, so the private keys do not appear in the text.
     */
    public final String toString() {
        final StringBuilder sb = new StringBuilder("UltraCryptoId(id=");
        sb.append(this.id);
        sb.append(", wg=");
        sb.append(this.wg);
        sb.append(", awg=");
        sb.append(this.awg);
        sb.append(")");
        return sb.toString();
    }

    public final boolean equals(Object cryptoid2) {
        if (this == cryptoid2) return true;

        if (!(cryptoid2 instanceof CryptoIdEntry)) {
            return false;
        }
        final CryptoIdEntry entry = (CryptoIdEntry) cryptoid2;
        if (this.id != entry.id) return false;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.wg, entry.wg))
            return false;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.awg, entry.awg))
            return false;

        return true;
    }

    public final int hashCode() {
        return (((Integer.hashCode(this.id) * 31) + (this.wg == null ? 0 : this.wg.hashCode())) * 31) + (this.awg == null ? 0 : this.awg.hashCode());
    }
}
