package vpn.wireguard;

/**
 * Result when the exchange service reports it is not supported.
 */
public final class UnsupportedExchange implements ExchangeResult {
}
