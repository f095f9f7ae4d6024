package app.analytics2;

/**
 * State of one tunnel backend, and of the VPN as a whole once VpnStateHub has combined them.
 */
public enum VpnState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
