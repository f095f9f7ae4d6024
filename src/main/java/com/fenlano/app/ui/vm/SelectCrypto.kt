/*
 * Emits exactly one crypto model chosen by VPN protocol from three candidates; any other protocol,
 * or a null candidate, emits null.
 */
package com.fenlano.app.ui.vm

import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.response.CryptoIdModel
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<CryptoIdModel?>.selectCrypto(
    protocol: VpnProtocol,
    wgCrypto: CryptoIdModel?,
    wgObfsCrypto: CryptoIdModel?,
    amnCrypto: CryptoIdModel?
) {
    val selected = when (protocol) {
        VpnProtocol.WIREGUARD -> wgCrypto
        VpnProtocol.WG_OBFS -> wgObfsCrypto
        VpnProtocol.AMNRZIA_WG -> amnCrypto
        else -> null
    }

    emit(selected)
}
