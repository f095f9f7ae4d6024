/*
 * Reports each VPN state emission to UpdateViewModel as a connected flag, and keeps collecting
 * until the coroutine is cancelled.
 */
package app.update

import app.vpn.VpnState
import app.analytics2.VpnStateHub

internal class ConnectionWatcher(private val manager: UpdateViewModel) {
  suspend operator fun invoke(): Nothing { var connected = VpnStateHub.stateFlow.value == VpnState.CONNECTED; VpnStateHub.stateFlow.collect { state -> connected = state == VpnState.CONNECTED; manager.onConnectionChanged(connected) } }
}
