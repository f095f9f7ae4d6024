/*
 * Fieldless status markers told apart only by reference. KeyExchangeState starts at DEFAULT, and
 * startTunnel sets UNSUPPORTED or REUSED.
 */
package vpn.wireguard;

public final class PqState implements ExchangeStatus {
    public static final PqState DEFAULT = new PqState();
    public static final PqState UNSUPPORTED = new PqState();
    public static final PqState REUSED = new PqState();
    public static final PqState FAILED = new PqState();
}
