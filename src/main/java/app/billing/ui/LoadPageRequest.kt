/*
 * Fetches the server page into _result. Only when the membership has an own value and a seat
 * server id does it fetch the page again under that session name.
 */
package app.billing.ui

import app.ultra.ApiParser
import app.ultra.Memberships
import app.ultra.Success

class LoadPageRequest(
    private val viewModel: PortForwardViewModel,
    private val request: Memberships,
) {
    suspend operator fun invoke() {
        val overview = viewModel.repository.post(
            endpoint = "server/v1/",
            json = emptyMap(),
            parser = ApiParser::page,
        )
        // A non-Success reply leaves _result unchanged, and loading still continues.
        if (overview is Success) viewModel._result.value = overview.value

        val session = request.seat?.server?.id
        // If either value is missing, only the first fetch happens.
        if (request.own == null || session == null) return

        val details = PortForwardViewModel.withSessionName(
            viewModel = viewModel,
            sessionName = session,
            request = FetchPageRequest(
                viewModel = viewModel,
            )::invoke,
        )
        // Only a Success reply is stored in _error.
        if (details is Success) viewModel._error.value = details.value
    }
}
