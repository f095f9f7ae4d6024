/*
 * Feeds later default-server changes to a ServerConfigCollector, dropping the first value the flow
 * emits.
 */
package app.connection2

import kotlinx.coroutines.flow.drop

class StateDropCollector(
    private val owner: MainViewModel
) {

    suspend operator fun invoke() {
        owner.repository.defaultServer.drop(1).collect(
            ServerConfigCollector(
                owner,
                0
            )
        )
    }
}
