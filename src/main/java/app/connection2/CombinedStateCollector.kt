/*
 * Combines the chosen server with the OpenVPN port and feeds each pair to a ServerConfigCollector.
 * Nothing is sent until both flows have emitted.
 */
package app.connection2

import kotlinx.coroutines.flow.combine

class CombinedStateCollector(
    private val owner: MainViewModel
) {

    suspend operator fun invoke() {
        combine(
            owner.repository.chosenServer,
            owner.repository.openVpnPort,
            {
                    // The pair puts the port first and the server second.
                    chosenServer,
                    openVpnPort ->
                openVpnPort to chosenServer
            }
        ).collect(
            ServerConfigCollector(owner, 1)
        )
    }
}
