package vpn.wireguard;

/** Thrown by an ExchangeRequest when the server offers no pq key exchange. */
public final class UnsupportedException extends Exception {
    public UnsupportedException(String message) {
        super(message);
    }
}
