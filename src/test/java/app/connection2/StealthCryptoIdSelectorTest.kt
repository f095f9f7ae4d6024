/*
 * Runs the crypto-ID selector once per stealth level and checks which of two models it emits.
 */
package app.connection2

import com.fenlano.app.data.model.WGStealthLevel
import com.fenlano.app.data.model.response.CryptoIdModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** BASIC uses the primary crypto-ID, HIGH and MAX the secondary (obfuscation) one, no level none. */
class StealthCryptoIdSelectorTest {
    private val primary = CryptoIdModel().apply { id = 1 }
    private val secondary = CryptoIdModel().apply { id = 2 }

    /**
     * Records what the selector emits through a FlowCollector; when nothing is emitted, the result
     * stays null.
     */
    private fun select(level: WGStealthLevel?): CryptoIdModel? = runBlocking {
        var emitted: CryptoIdModel? = null
        // runBlocking gives the collector's suspending emit a coroutine to run in, and the test
        // waits for run to finish.
        StealthCryptoIdSelector(FlowCollector { emitted = it }, level, primary, secondary).run()
        emitted
    }

    @Test
    fun levelPicksTheCryptoId() {
        assertEquals(primary, select(WGStealthLevel.BASIC))
        assertEquals(secondary, select(WGStealthLevel.HIGH))
        assertEquals(secondary, select(WGStealthLevel.MAX))
        assertEquals(null, select(null))
    }
}
