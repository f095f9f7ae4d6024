package observer;

/**
 * Told when the combined VPN state (VpnStateHub.stateFlow) settles on a new value, on the main
 * thread; the home-screen widgets and the quick settings tile follow it this way.
 */
public interface StateObserver {
    void onStateChanged();
}
