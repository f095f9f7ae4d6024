package com.fenlano.app.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The breach report is read from the server's JSON: rows of one leak are grouped with their
 * addresses, the scanner state follows the watch and the review marks, source links are kept
 * only when they point at the breach site over https, and an unreadable payload is null.
 */
class BreachReportParseTest {
    private fun report(breaches: String, status: String = "done") = BreachReport.parse(
        """{"eligible":true,"email":"a@b.example",
            "watch":{"enabled":true,"status":"$status","checked_at":"2024-01-01T00:00:00Z"},
            "breaches":$breaches}"""
    )!!

    @Test
    fun rowsOfOneLeakAreGroupedAndStateFollowsReviews() {
        val found = report("""[{"name":"Leak","email":"a@b.example","found_at":"2024-01-01T00:05:00Z"},
            {"name":"Leak","email":"c@b.example","acknowledged_at":"2024-02-01T00:00:00Z"}]""")
        assertEquals(1, found.breaches.size)
        assertEquals(listOf("a@b.example", "c@b.example"), found.breaches[0].emails)
        assertEquals(BreachScannerState.FOUND, found.state)

        val reviewed = report("""[{"name":"Leak","acknowledged_at":"2024-02-01T00:00:00Z"}]""")
        assertEquals(BreachScannerState.ALL_REVIEWED, reviewed.state)
        assertEquals(BreachScannerState.CLEAN, report("[]").state)
        assertEquals(BreachScannerState.NOT_CHECKED, report("[]", status = "new").state)
    }

    @Test
    fun linksAndUnreadablePayloads() {
        assertEquals("https://haveibeenpwned.com/x", BreachReport.sourceLink("https://haveibeenpwned.com/x"))
        assertEquals("", BreachReport.sourceLink("http://haveibeenpwned.com/x"))
        assertEquals("", BreachReport.sourceLink("https://user@haveibeenpwned.com/x"))
        assertEquals("", BreachReport.sourceLink("https://haveibeenpwned.com.evil.example/"))
        assertNull(BreachReport.parse("{}"))
        assertNull(BreachReport.parse("not json"))
    }
}
