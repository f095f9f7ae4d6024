package app.billing.ui

import app.ultra.LoginResult

class CollectResultRequest(
    private val continuation: suspend () -> LoginResult,
    private val viewModel: PortForwardViewModel,
    private val onDone: () -> Unit,
) {
    private val state = AnswerMapper.instance

    /**
     * A non-null mapped error is sent as an event and onDone is skipped; only success refreshes
     * state and calls onDone.
     */
    suspend operator fun invoke() {
        val next = continuation()
        val error = AnswerMapper.mapAnswer(next)
        if (error != null) {
            // trySend does not suspend, so the event is dropped rather than waited on if the
            // channel cannot take it.
            viewModel.events.trySend(error)
        } else {
            viewModel.reportState()
            onDone()
        }
    }
}
