/*
 * Checks ApiParser's field rules on plain maps and numbers as they come from decoded JSON, along
 * with Memberships.isSeatOnly, hasAny and CryptoIdEntry.select.
 */
package app.ultra

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the Ultra answers are read by: numbers and strings, port configs, invites, the server account, memberships. */
class ApiParserTest {
    @Test
    fun stringsAndNumbersAcceptOnlyWholeOrNonBlankValues() {
        // A double with no fraction becomes its whole-number text, while 42.5 is rejected rather
        // than rounded.
        assertEquals("42", ApiParser.parseString(42.0))
        assertNull(ApiParser.parseString(42.5))
        // Strings are trimmed, and one that is blank after trimming yields null.
        assertEquals("abc", ApiParser.parseString("  abc "))
        assertNull(ApiParser.parseString("   "))
        // Numeric text is trimmed before it is parsed.
        assertEquals(7L, ApiParser.parseLong(" 7 "))
        // Negative numbers and NaN are both rejected.
        assertNull(ApiParser.parseLong(-3.0))
        assertNull(ApiParser.parseLong(Double.NaN))
    }

    @Test
    fun portConfigRejectsAnyInvalidFieldAndDefaultsTheDevicePort() {
        // Only the required fields are given here: port_end, device_port and blocked are left out.
        val port = ApiParser.parsePortConfig(mapOf("id" to "p1", "port" to 1000.0, "crypto_id" to 2.0, "proto" to "udp"))!!
        assertEquals(1000, port.port)
        assertNull(port.portEnd)
        // With no device_port, the device port takes the value of port.
        assertEquals(1000, port.devicePort)
        assertEquals(PortProtocol.UDP, port.proto)
        assertFalse(port.blocked)
        // A fully valid range that the lines below change one field at a time.
        val range = mapOf("id" to "p2", "port" to 1000.0, "port_end" to 1010.0, "crypto_id" to 1.0, "proto" to "tcp", "device_port" to 2000.0, "blocked" to true)
        assertEquals(1010, ApiParser.parsePortConfig(range)!!.portEnd)
        assertTrue(ApiParser.parsePortConfig(range)!!.blocked)
        // A port_end equal to port is rejected, so a range must end above its start.
        assertNull(ApiParser.parsePortConfig(range + ("port_end" to 1000.0)))
        // crypto_id 6 is rejected where 1 and 2 are accepted.
        assertNull(ApiParser.parsePortConfig(range + ("crypto_id" to 6.0)))
        // This device_port value is rejected while the rest of the range stays valid.
        assertNull(ApiParser.parsePortConfig(range + ("device_port" to 65530.0)))
        // The protocol match is case-sensitive, so "TCP" fails where "tcp" passes.
        assertNull(ApiParser.parsePortConfig(range + ("proto" to "TCP")))
    }

    @Test
    fun inviteNeedsAnIdAndAnOpenOrBlockedStatus() {
        // With no status, the invite counts as open, not blocked.
        assertFalse(ApiParser.parseInvite(mapOf("id" to "i1"))!!.blocked)
        assertTrue(ApiParser.parseInvite(mapOf("id" to "i1", "status" to "blocked"))!!.blocked)
        // Any status other than open or blocked rejects the invite.
        assertNull(ApiParser.parseInvite(mapOf("id" to "i1", "status" to "used")))
        assertNull(ApiParser.parseInvite(mapOf("status" to "open")))
    }

    @Test
    fun accountDefaultsToSixSeatsAndKeepsUnknownInvitesNull() {
        // With no seats, the account gets 6 seats; invites_left stays null rather than 0, a
        // missing threat-protection flag reads false, and the name is trimmed.
        val server = ApiParser.parseAccount(mapOf("id" to "s1", "p2p" to true, "name" to " Home "))!!
        assertEquals(6, server.seats)
        assertNull(server.invitesLeft)
        assertTrue(server.p2p)
        assertFalse(server.threatProtection)
        assertEquals("Home", server.name)
        // An explicit invites_left is read as an Int.
        assertEquals(2, ApiParser.parseAccount(mapOf("id" to "s1", "seats" to 3.0, "invites_left" to 2.0))!!.invitesLeft)
        // Without an id, the account is rejected even though other fields are valid.
        assertNull(ApiParser.parseAccount(mapOf("seats" to 3.0)))
    }

    @Test
    fun seatOnlyMeansALimitedSeatWithoutAnOwnMembership() {
        val data = MembershipData("s1", null, null, null, null, null, null, ServerStatus.ACTIVE, null, null, null, false, emptyMap<Any, Any>(), emptyList<Any>(), null)
        // No first membership plus a second membership whose middle flag is true is the one
        // seat-only case.
        val limitedSeat = Membership(false, true, false, data)
        assertTrue(Memberships(null, limitedSeat).isSeatOnly)
        assertFalse(Memberships(Membership(true, false, false, data), limitedSeat).isSeatOnly)
        // A second membership without that flag is not seat-only.
        assertFalse(Memberships(null, Membership(false, false, false, data)).isSeatOnly)
        assertFalse(Memberships(null, null).hasAny())
        val entry = CryptoIdEntry(1, CryptoKey("wg", null, null), null)
        // select(false) returns the key, so its private key is "wg"; select(true) returns null for
        // this entry.
        assertEquals("wg", entry.select(false)!!.privateKey)
        assertNull(entry.select(true))
    }
}
