/*
 * Checks PersonalVpnTrial.of, which maps an HTTP status (null when no connection was made) and a
 * response body to one outcome.
 */
package com.fenlano.app.data.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** A trial answer maps by status and error code; a number or a string code counts alike. */
class PersonalVpnTrialTest {
    @Test
    fun answersMapToOutcomes() {
        // A null status gives NoConnection even with a success body.
        assertEquals(PersonalVpnTrial.NoConnection, PersonalVpnTrial.of(null, "{\"status\":\"success\"}"))
        val started = PersonalVpnTrial.of(200, """{"status":"success","dedicated":[{"id":"d1","hostname":"h1"}]}""")
        assertEquals("d1", (started as PersonalVpnTrial.Started).dedicated!!.single().id)
        assertEquals(PersonalVpnTrial.NotEligible, PersonalVpnTrial.of(400, """{"error":{"code":20}}"""))
        // A string code with spaces around it matches like the number 24.
        assertEquals(PersonalVpnTrial.SoldOutToday, PersonalVpnTrial.of(400, """{"error":{"code":" 24 "}}"""))
        // Code 23 and an unreadable body both map to Failed.
        assertEquals(PersonalVpnTrial.Failed, PersonalVpnTrial.of(400, """{"error":{"code":23}}"""))
        assertEquals(PersonalVpnTrial.Failed, PersonalVpnTrial.of(500, "oops"))
    }
}
