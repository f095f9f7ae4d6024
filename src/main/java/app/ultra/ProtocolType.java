package app.ultra;

/**
 * Tunnel protocols an Ultra server offers an endpoint for.
 */
public enum ProtocolType {
    WG,
    AWG,
    AWG2
}
