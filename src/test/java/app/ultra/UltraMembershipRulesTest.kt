/*
 * Checks how ServerMapper chooses memberships from a status answer and how UltraManager stores
 * them through AppPreferences. The first test builds UltraMembership objects with the membership
 * helper and passes them to parseMembershipPair and parseMembership. The second test drives one
 * UltraManager through three handleStatus calls in a fixed order, because each later assertion
 * depends on what the earlier call stored. UltraManager.ultraSales is shared companion state, so
 * it is reset after every test.
 */
package app.ultra

import android.content.Context
import app.analytics2.AppPreferences
import com.fenlano.app.data.model.response.UltraMembership
import com.fenlano.app.data.model.response.UltraServerEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules UltraManager applies to the memberships of a status answer. */
@RunWith(RobolectricTestRunner::class)
class UltraMembershipRulesTest {
    /**
     * Robolectric's application; the second test reads its SharedPreferences directly to see what
     * UltraManager wrote.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        // ultraSales lives on the companion, so a value set by handleStatus would otherwise carry
        // into later tests.
        UltraManager.ultraSales = false
    }

    /**
     * The server's status defaults to active; the first test shows that a status such as gone
     * makes parseMembership return null.
     */
    private fun membership(role: String, id: String, status: String = "active", name: String? = null, limited: Boolean = false) =
        UltraMembership().apply {
            this.role = role
            this.limited = limited
            server = UltraServerEntry().apply { this.id = id; this.status = status; this.name = name }
        }

    @Test
    fun rolesDecideTheSlotsAndOnlySuccessOrTrialCounts() {
        val owner = membership("owner", "s1")
        val member = membership("member", "s2", limited = true)
        assertEquals(listOf("s1", "s2"), ServerMapper.parseMembershipPair("success", owner, member).let { listOf(it.own!!.server.id, it.seat!!.server.id) })
        // A member's answer in the first slot is the seat; the second is then dropped.
        val seatOnly = ServerMapper.parseMembershipPair("trial", member, membership("member", "s3"))
        assertNull(seatOnly.own)
        assertEquals("s2", seatOnly.seat!!.server.id)
        assertTrue(seatOnly.seat!!.limited)
        // An expired answer yields a pair with neither slot, even though an owner and a member are
        // both supplied.
        assertFalse(ServerMapper.parseMembershipPair("expired", owner, member).hasAny())
        assertNull(ServerMapper.parseMembership("success", membership("guest", "s1")))
        assertNull(ServerMapper.parseMembership("success", membership("owner", "s1", status = "gone")))
    }

    @Test
    fun aStatusStoresSalesAndMembershipsAndALostSeatLeavesItsNotice() {
        val prefs = AppPreferences(app)
        val store = UltraManager(prefs)
        store.handleStatus("success", membership("member", "s2", name = "Home"), null, true)
        assertTrue(UltraManager.ultraSales)
        // A second UltraManager over the same preferences sees the seat, so handleStatus keeps
        // memberships beyond the instance that received them.
        assertEquals("s2", UltraManager(prefs).memberships.value.seat!!.server.id)
        assertEquals("s2", app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("ultra_welcome_owed", null))

        // An owner-only answer with false turns sales off and clears the seat; the notice that is
        // left keeps the lost seat's name, Home.
        store.handleStatus("success", membership("owner", "s1"), null, false)
        assertFalse(UltraManager.ultraSales)
        assertNull(store.memberships.value.seat)
        assertEquals(WelcomeInfo("Home", false), store.welcome.value)

        // An answer that is not success, trial or an error records the own server as the origin of a recovery.
        store.handleStatus("expired", null, null, null)
        // The recovery origin is s1 because the owner stored by the previous call is still the own
        // server.
        assertEquals("s1", app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("ultra_recovery_from", null))
        // The expired answer leaves the stored own membership in place.
        assertEquals("s1", store.memberships.value.own!!.server.id)
    }
}
