/*
 * Runs evaluateProtocolMove and handleConnectFailure on the AuthState that the real application's
 * component hands out as its server repository. The outcome is read back through currentMoveStage
 * and the "protocol_moved" flag in the "app_config" preferences. check builds a LaunchCheck with
 * the tunnel down, country DE and no dedicated IP by default, so each call can vary one condition.
 */
package app.auth.remote

import android.content.Context
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.WGStealthLevel
import com.fenlano.app.data.model.response.NetworkPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launch check's protocol move, on the AuthState the Application's component provides. */
@RunWith(RobolectricTestRunner::class)
class ProtocolMoveTest {
    private val app = RuntimeEnvironment.getApplication() as FenlaNoApplication
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    /**
     * The repository is cast to AuthState, so the test depends on the component providing that
     * concrete type.
     */
    private val authState = app.appComponent.serverRepository.get() as AuthState

    private fun check(prefs: NetworkPrefs?, tunnelDown: Boolean = true, country: String? = "DE", dedicatedIp: Boolean = false) =
        authState.evaluateProtocolMove(ProtocolMoveEvent.LaunchCheck(prefs, tunnelDown, country, null, dedicatedIp))

    @Test
    fun movesOnlyAnInstallInsideTheShareWithTheTunnelDownAndNoSkippedRegion() {
        val everyone = NetworkPrefs(protocol_move_android = true, protocol_move_android_share = 100, protocol_move_android_skip = listOf(" ru "))
        // Each of these five calls breaks exactly one condition: tunnel up, dedicated IP, skipped
        // country, zero share or no prefs. After all of them the stage is still NONE.
        check(everyone, tunnelDown = false)
        check(everyone, dedicatedIp = true)
        // The skip entry " ru " blocks country "RU", so the skip list is matched after trimming
        // and without regard to case.
        check(everyone, country = "RU")
        check(everyone.copy(protocol_move_android_share = 0))
        check(null)
        assertEquals(ProtocolMoveStage.NONE, authState.currentMoveStage())

        // With share 100 and every condition met, the stage becomes PENDING and protocol_moved is
        // stored as true.
        check(everyone)
        assertEquals(ProtocolMoveStage.PENDING, authState.currentMoveStage())
        assertEquals(true, prefs.getBoolean("protocol_moved", false))
    }

    @Test
    fun twoFailedConnectsAfterTheMoveFallBack() {
        check(NetworkPrefs(protocol_move_android = true, protocol_move_android_share = 100))
        // One WireGuard failure leaves the move pending; the second turns it to FELL_BACK. It also
        // clears protocol_moved, which is read with a default of true so that a missing key fails
        // the check.
        authState.handleConnectFailure(VpnProtocol.WIREGUARD, WGStealthLevel.MAX, false, "timeout")
        assertEquals(ProtocolMoveStage.PENDING, authState.currentMoveStage())
        authState.handleConnectFailure(VpnProtocol.WIREGUARD, WGStealthLevel.MAX, false, "timeout")
        assertEquals(ProtocolMoveStage.FELL_BACK, authState.currentMoveStage())
        assertEquals(false, prefs.getBoolean("protocol_moved", true))
    }
}
