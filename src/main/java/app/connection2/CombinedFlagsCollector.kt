/*
 * Builds a new FilteredServers from the latest recommended servers, ultra memberships, server
 * combo and connection info whenever any of them emits, and hands each one to a
 * ServerConfigCollector. Nothing is collected until all four flows have emitted at least once.
 */
package app.connection2

import kotlinx.coroutines.flow.combine

class CombinedFlagsCollector(
    private val owner: MainViewModel
) {

    suspend operator fun invoke() {
        val recommendedServers = owner.recommendedServers
        val memberships = owner.ultraManager.memberships
        val serverCombo = owner.serverCombo
        val connectionInfo = owner.connectionInfo
        combine(
            recommendedServers,
            memberships,
            serverCombo,
            connectionInfo
        ) { recommended, membershipsValue, combo, info ->
            FilteredServers(
                recommended,
                membershipsValue,
                combo,
                info
            )
        }.collect(ServerConfigCollector(owner, 2))
    }
}
