package app.auth.remote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Activation codes: eight code letters, grouped 4-4; platform keys give display names. */
class ActivationCodesTest {
    @Test
    fun codesAreNormalisedOrRefused() {
        assertEquals("ABCD-EFGH", ActivationCodes.a("abcd efgh"))
        assertEquals("ABCD-EFGH", ActivationCodes.a("ab-cd-ef-gh"))
        // 0, 1, I and O are not code letters; lengths other than eight are refused.
        assertNull(ActivationCodes.a("ABCD0EFG"))
        assertNull(ActivationCodes.a("ABCDEFG"))
        assertNull(ActivationCodes.a(null))
    }

    @Test
    fun platformKeysMapToDisplayNames() {
        assertEquals("Fire TV", ActivationCodes.b(" FireTV "))
        assertEquals("Fire TV", ActivationCodes.b("vega"))
        assertEquals("Apple TV", ActivationCodes.b("tvos"))
        assertEquals("Android TV", ActivationCodes.b("androidtv"))
        assertNull(ActivationCodes.b("roku"))
        assertNull(ActivationCodes.b(null))
    }
}
