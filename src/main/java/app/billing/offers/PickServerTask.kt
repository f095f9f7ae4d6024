package app.billing.offers

import com.fenlano.app.ui.main.MainFragment
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits up to 20 s for a server config for [model] and, if one arrives, selects it and
 * logs the "server_pick" event. Nothing happens on timeout or when no config is found.
 */
internal suspend fun pickServer(fragment: MainFragment, model: PendingShowcase) {
    // A null result, whether from the 20 000 ms timeout or from no config found, returns before
    // anything is selected or logged.
    val cfg = withTimeoutOrNull(20_000) { fetchServersForCountry(fragment, model) }
        ?: return

    fragment.viewModel.selectServer(cfg)
    // The event is logged only after the server has been selected.
    fragment.logEvent("server_pick")
}
