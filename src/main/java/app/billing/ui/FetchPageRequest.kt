/*
 * Posts an empty body to the server endpoint and returns the result parsed by ApiParser.page.
 */
package app.billing.ui

import app.ultra.ApiParser

class FetchPageRequest(
    private val viewModel: PortForwardViewModel,
) {
    suspend operator fun invoke() =
        viewModel.repository.post(
            endpoint = "server/v1/",
            json = emptyMap(),
            parser = ApiParser::page,
        )
}
