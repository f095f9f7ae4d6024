/*
 * Runs the supplied suspending call, then lets AnswerMapper turn its LoginResult into an error.
 * Any error goes to the view model's events. With no error, the view model reports its state and
 * then onDone runs.
 */
package app.billing.ui

import app.ultra.LoginResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CollectResultRequest(
    private val continuation: suspend () -> LoginResult,
    private val viewModel: PortForwardViewModel,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** For Java callers, which launch this as a coroutine body and pass its continuation slot. */
    constructor(continuation: suspend () -> LoginResult, viewModel: PortForwardViewModel, onDone: () -> Unit, completion: Continuation<*>?) : this(continuation, viewModel, onDone)

    private val state = AnswerMapper.instance

    override suspend operator fun invoke(scope: CoroutineScope) {
        val next = continuation()
        val error = AnswerMapper.mapAnswer(next)
        if (error != null) {
            // trySend does not suspend, so an event the channel cannot take is dropped, not
            // awaited.
            viewModel.events.trySend(error)
        } else {
            viewModel.reportState()
            onDone()
        }
    }
}
