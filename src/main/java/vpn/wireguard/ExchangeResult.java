package vpn.wireguard;

/**
 * Outcome of one key exchange: SuccessResult, ErrorResult or UnsupportedExchange.
 */
public interface ExchangeResult {
}
