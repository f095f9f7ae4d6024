/*
 * Holds one crypto id's private key, its optional ip and the optional instant it was last used, as
 * built by ServerMapper.parseCryptoIds. equals and hashCode both cover all three fields.
 */
package app.ultra;

import java.time.Instant;

public final class CryptoKey {

    public final String privateKey;
    public final String ip;
    public final Instant lastUsed;

    public CryptoKey(String privateKey, String ip, Instant lastUsed) {
        this.privateKey = privateKey;
        this.ip = ip;
        this.lastUsed = lastUsed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof CryptoKey)) {
            return false;
        }

        CryptoKey key = (CryptoKey) other;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.privateKey, key.privateKey))
            return false;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ip, key.ip))
            return false;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lastUsed, key.lastUsed))
            return false;

        return true;
    }

    /**
     * Prints only ip and lastUsed; the private key never appears in the text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Key(ip=");
        sb.append(this.ip);
        sb.append(", lastUsed=");
        sb.append(this.lastUsed);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Calls privateKey.hashCode() without a null check, so privateKey must be non-null.
     * parseCryptoIds only builds keys whose private key is non-empty after trimming.
     */
    @Override
    public int hashCode() {
        final int hashCode = this.privateKey.hashCode() * 31;
        int ipHash;
        if (this.ip == null) {
            ipHash = 0;
        }
        else {
            ipHash = this.ip.hashCode();
        }
        int n = (hashCode + ipHash) * 31;
        int lastUsedHash;
        if (this.lastUsed == null) {
            lastUsedHash = 0;
        }
        else {
            lastUsedHash = this.lastUsed.hashCode();
        }
        return n + lastUsedHash;
    }

}
