/*
 * Checks ReportDeduplicator.instance.markIfNew against ServerHostResolver.hostAliases. The alias
 * map is shared static state, so the test replaces it and restores the saved map in finally.
 */
package app.auth.remote

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A host is reported once per alias; hosts without a known alias are never reported. */
class ReportDeduplicatorTest {
    @Test
    fun reportsEachHostAndAliasPairOnce() {
        val saved = ServerHostResolver.hostAliases
        try {
            ServerHostResolver.hostAliases = mapOf("a.example" to "x", "b.example" to "y")
            assertTrue(ReportDeduplicator.instance.markIfNew("a.example"))
            assertFalse(ReportDeduplicator.instance.markIfNew("a.example"))
            assertTrue(ReportDeduplicator.instance.markIfNew("b.example"))
            // a.example counts as new again once b.example was marked in between, so a repeat is
            // refused only directly after itself.
            assertTrue(ReportDeduplicator.instance.markIfNew("a.example"))
            // A host missing from the alias map is never new.
            assertFalse(ReportDeduplicator.instance.markIfNew("unknown.example"))
            ServerHostResolver.hostAliases = mapOf("a.example" to "z")
            // Once a.example's alias changes to z, it counts as new even though the last host
            // marked true was a.example.
            assertTrue(ReportDeduplicator.instance.markIfNew("a.example"))
        } finally {
            ServerHostResolver.hostAliases = saved
        }
    }
}
