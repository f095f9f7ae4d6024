/*
 * Maps a stealth level to one of two crypto-IDs and emits that choice, or null, to the given
 * collector.
 */
package app.connection2

import com.fenlano.app.data.model.WGStealthLevel
import com.fenlano.app.data.model.response.CryptoIdModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks the crypto-ID to use for stealth setups based on the [WGStealthLevel].
 */
internal class StealthCryptoIdSelector(
    private val collector: FlowCollector<CryptoIdModel?>,
    private val level: WGStealthLevel?,
    private val primary: CryptoIdModel?,
    private val secondary: CryptoIdModel?,
) {
    suspend fun run() {
        // A null level gives -1. Otherwise the level's ordinal indexes a lookup table, and its
        // entry picks the case below.
        val index = if (level == null) -1 else StealthLevelMap.`$SwitchMap$com$fenlano$app$data$model$WGStealthLevel`[level.ordinal]
        val cryptoId = when (index) {
            1 -> primary
            2, 3 -> secondary
            else -> null
        }
        collector.emit(cryptoId)
    }
}
