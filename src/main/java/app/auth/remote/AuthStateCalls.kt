/*
 * Kotlin call forms for AuthState and TrialLambda, whose Java members Kotlin callers cannot
 * reach by parameter name or as a suspend call.
 */
package app.auth.remote

import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.WGStealthLevel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * AuthState.handleConnectFailure with its last two parameters named: lastHandshake is whether the
 * connect got a handshake, exhaustedCause the reason it failed (null after a handshake).
 */
fun AuthState.handleConnectFailure(
    protocol: VpnProtocol,
    stealthLevel: WGStealthLevel,
    lastHandshake: Boolean,
    exhaustedCause: String?,
) {
    handleConnectFailure(protocol, stealthLevel, lastHandshake, exhaustedCause)
}

/**
 * Runs a TrialLambda as the suspend call it stands for: the host goes in as its argument and the
 * caller's continuation as the second, and the answer is whether the server has another address.
 */
suspend operator fun TrialLambda.invoke(host: String): Boolean =
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> invoke(host, continuation) } as Boolean
