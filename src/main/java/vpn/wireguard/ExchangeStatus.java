package vpn.wireguard;

/**
 * State of the key exchange for the current tunnel: a PqState marker or a StatusResult.
 */
public interface ExchangeStatus {
}
