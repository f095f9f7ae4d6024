package wireguard;

/**
 * The state KeyExchangeState.stateFlow publishes for the pq key exchange. NONE (no exchange
 * running or done) is the only state the code names; it is also what a sign-out resets to.
 */
public enum ExchangeMode {
    NONE
}
