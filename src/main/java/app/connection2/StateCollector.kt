/*
 * Collects the device's active flow into a ServerConfigCollector, and throws IllegalStateError(5)
 * if that flow ever completes.
 */
package app.connection2

import app.auth.remote.DeviceUtils
import app.server.rpc.IllegalStateError

class StateCollector(
    private val owner: MainViewModel
) {

    suspend operator fun invoke() {
        DeviceUtils.getActiveFlow().collect(
            ServerConfigCollector(
                owner,
                6
            )
        )
        throw IllegalStateError(5)
    }
}
