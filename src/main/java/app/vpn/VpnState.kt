/*
 * The app's one VPN state (VpnStateHub.stateFlow) under the name the update code uses.
 */
package app.vpn

typealias VpnState = app.analytics2.VpnConnectionState
