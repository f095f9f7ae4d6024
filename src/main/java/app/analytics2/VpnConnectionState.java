package app.analytics2;

/**
 * The one VPN state published for the app, the widgets and the tile.
 */
public enum VpnConnectionState {
   DISCONNECTED,
   CONNECTING,
   CONNECTED
}
