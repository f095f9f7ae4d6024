/*
 * Wraps the confirming changeDedicatedIp call, with true and the given map, as a suspend function
 * value for PersonalVpnIpChange.confirm.
 */
package app.inapp

import app.auth.remote.InAppMessageRepository
import com.fenlano.app.data.model.PersonalVpnIpChange

class IpChangeResultHandler(
    private val service: InAppMessageRepository,
    private val key: String
) : suspend (Map<*, *>) -> PersonalVpnIpChange {

    override suspend operator fun invoke(data: Map<*, *>): PersonalVpnIpChange =
        service.changeDedicatedIp(key, true, data)
}
