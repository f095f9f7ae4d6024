package com.fenlano.app.data.model

import com.fenlano.app.R

/**
 * The protocol options offered in the menu: OpenVPN, plain WireGuard, and WireGuard with stealth,
 * each a protocol with the stealth level it runs at (none for OpenVPN).
 */
enum class ProtocolChoice(val protocol: VpnProtocol, val level: WGStealthLevel?, val tvTitle: Int) {
    OPENVPN(VpnProtocol.OPENVPN, null, R.string.protocol_choice_openvpn),
    WIREGUARD(VpnProtocol.WIREGUARD, WGStealthLevel.BASIC, R.string.protocol_choice_wireguard),
    WIREGUARD_STEALTH(VpnProtocol.WIREGUARD, WGStealthLevel.MAX, R.string.protocol_choice_wireguard_stealth);

    companion object {
        /** The choice for a protocol and level; any level that uses obfs ids is the stealth choice. */
        fun of(protocol: VpnProtocol?, level: WGStealthLevel?): ProtocolChoice = when {
            protocol == VpnProtocol.OPENVPN -> OPENVPN
            level?.usesObfsIds == true -> WIREGUARD_STEALTH
            else -> WIREGUARD
        }
    }
}
