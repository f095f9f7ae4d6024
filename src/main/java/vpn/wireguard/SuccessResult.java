/*
 * exchangeKeys produces this once both returned keys are non-blank.
 */
package vpn.wireguard;

public final class SuccessResult implements ExchangeResult {
    public final ExchangeKeys keys;

    public SuccessResult(ExchangeKeys keys) {
        this.keys = keys;
    }
}
