/*
 * A failed exchange reason for one server, remembered until expiresAt in wall-clock milliseconds.
 */
package vpn.wireguard;

public final class CachedError {
    public final long expiresAt;
    public final ExchangeError reason;

    public CachedError(long expiresAt, ExchangeError reason) {
        this.expiresAt = expiresAt;
        this.reason = reason;
    }
}
