package vpn.wireguard;

/**
 * The two keys one exchange returns; both must be non-blank to be used.
 */
public final class ExchangeKeys {
    public final String firstKey;
    public final String secondKey;

    public ExchangeKeys(String firstKey, String secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }
}
