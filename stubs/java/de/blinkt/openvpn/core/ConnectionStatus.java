// Stand-in for ics-openvpn's de.blinkt.openvpn.core.ConnectionStatus (not served): the levels the
// OpenVPN service reports in its "status" broadcast extra.
package de.blinkt.openvpn.core;

/** The connection levels, by name as the status broadcasts carry them. */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_WAITING_FOR_USER_INPUT,
    UNKNOWN_LEVEL
}
