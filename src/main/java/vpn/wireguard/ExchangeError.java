package vpn.wireguard;

/**
 * Why an exchange was not used: not offered by the server, failed, timed out or no key service.
 */
public enum ExchangeError {
    NOT_OFFERED,
    ERROR,
    TIMEOUT,
    NO_SERVICE
}
