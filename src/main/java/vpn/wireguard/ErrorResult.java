/*
 * Exchange outcome carrying the error reason when no usable keys came back.
 */
package vpn.wireguard;

public final class ErrorResult implements ExchangeResult {
    public final ExchangeError reason;

    public ErrorResult(ExchangeError reason) {
        this.reason = reason;
    }
}
