/*
 * Checks EmailUtils.normalize and EmailUtils.validate, where validate gives null for an acceptable
 * address and an EmailValidationResult otherwise.
 */
package app.auth2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The e-mail rules of the signup screens: trimming, the lower-cased domain and validation. */
class EmailUtilsTest {
    @Test
    fun normalizeTrimsAndLowersOnlyTheDomain() {
        // Only the part after the @ is lower-cased and the local part keeps its case; text without
        // an @ is just trimmed, and null becomes an empty string.
        assertEquals("Foo.Bar@example.com", EmailUtils.normalize("  Foo.Bar@ExAmple.COM "))
        assertEquals("no-at", EmailUtils.normalize(" no-at "))
        assertEquals("", EmailUtils.normalize(null))
    }

    @Test
    fun validateGivesNullForAGoodAddress() {
        // An empty string is EMPTY rather than INVALID; "a@b" and a 255-character address are both
        // INVALID.
        assertNull(EmailUtils.validate("a.b@mail.example.org"))
        assertEquals(EmailValidationResult.EMPTY, EmailUtils.validate(""))
        assertEquals(EmailValidationResult.INVALID, EmailUtils.validate("a@b"))
        assertEquals(EmailValidationResult.INVALID, EmailUtils.validate("a".repeat(250) + "@b.co"))
    }
}
