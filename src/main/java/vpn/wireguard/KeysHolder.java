/*
 * Wraps a single ExchangeKeys reference in a final field set at construction.
 */
package vpn.wireguard;

/**
 * Holds exchanged keys.
 */
public final class KeysHolder {
    public final ExchangeKeys keys;

    public KeysHolder(ExchangeKeys keys) {
        this.keys = keys;
    }
}
