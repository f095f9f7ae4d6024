/*
 * Checks whether a chosen server can be connected to before connecting. A hostname ending in
 * ".server" that ServerHostResolver cannot resolve counts as unavailable: the failure is tracked,
 * the connection is set to DISCONNECTED and an error message is sent. Any other config is saved as
 * the default server and then passed to the owner's connectTo.
 */
package app.connection2

import app.analytics2.VpnConnectionState as ConnectionState
import app.auth.remote.ServerAnswer
import app.auth.remote.ServerHostResolver
import com.fenlano.app.R
import com.fenlano.app.data.model.response.ServerConfig

class ServerConnector(
    private val owner: MainViewModel,
    private val serverConfig: ServerConfig
) {

    suspend operator fun invoke() {
        val selectedServerHostname = serverConfig.hostname
        // The result is only used on the failure path, as the reported status code.
        val isAvailable = owner.repository.pickSpareIp(selectedServerHostname)
        val hostAliases = ServerHostResolver.getHostAliases()
        // Null hostnames and hostnames without the suffix always connect. For example, "a.server"
        // with no alias fails, while "a.example" connects.
        if (selectedServerHostname != null && selectedServerHostname.endsWith(".server") &&
            ServerHostResolver.resolveAlias(selectedServerHostname) == null
        ) {
            val analytics = owner.getConnectionAnalytics()
            val protocol = owner.getStorage().currentProtocol
            // A null result from pickSpareIp is reported as NO_ANSWER.
            val statusCode = isAvailable ?: ServerAnswer.NO_ANSWER
            // Holding the analytics object's lock keeps this call exclusive with other code that
            // locks the same object.
            synchronized(analytics) {
                analytics.trackConnectionFailure(
                    protocol,
                    null,
                    "server_unavailable",
                    statusCode.code
                )
            }
            owner.getConnectionState().value = ConnectionState.DISCONNECTED
            // trySend does not suspend; if the channel cannot take the message, it is not
            // delivered.
            owner.getErrorMessages()
                .tryEmit(owner.getApp().getString(R.string.error_server_not_available))
        } else {
            // The default is saved before connecting.
            owner.getRepository().saveDefaultServer(serverConfig)
            owner.connectTo(serverConfig)
        }
    }
}
