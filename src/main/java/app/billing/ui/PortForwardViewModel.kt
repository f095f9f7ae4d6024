package app.billing.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.remote.ResponseMapper
import app.billing.offers.ActionRunner
import app.ultra.ApiClient
import app.ultra.LoginResult
import app.ultra.ProfileUpdate
import app.ultra.Protocol
import app.ultra.Refused
import app.ultra.Success
import app.ultra.UltraManager
import app.ultra.UltraEvent
import app.ultra.DataUpdated
import app.ultra.UltraUser
import com.fenlano.app.R
import app.ultra.UnknownError
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Shared state holder for the whole "set up port forwarding" flow.
 */
class PortForwardViewModel(
    val repository: ApiClient,
    private val store: UltraManager,
) : ViewModel() {

    /** The owner's overview (a ProfileUpdate, as ApiParser.page makes it), or null until loaded. */
    val _result = MutableStateFlow<Any?>(null)
    @Suppress("UNCHECKED_CAST")
    @JvmField val result: StateFlow<ProfileUpdate?> = _result.asStateFlow() as StateFlow<ProfileUpdate?>

    /** The overview of the server the owner also has a seat on, when it loaded. */
    val _error = MutableStateFlow<Any?>(null)

    private val _dialogError = MutableStateFlow<Message?>(null)
    /** The error overlay message, or null while nothing is pending. */
    val error: StateFlow<Message?> = _dialogError.asStateFlow()

    /**
     * Capacity one with DROP_OLDEST means send never suspends; if the UI is not collecting, only
     * the newest refresh event is kept and older ones are discarded.
     */
    val events = Channel<UltraEvent>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow: Flow<UltraEvent> = events.receiveAsFlow()

    /** The error messages among the events, for the screen's error dialog. */
    val errorEvents: Flow<Message> = eventFlow.filterIsInstance<Message>()

    /** Runs [action] in [viewModelScope]; a returned message becomes the [error]. */
    fun launchAction(action: suspend () -> Message?) {
        val onSuccess = ActionRunner(0)
        viewModelScope.launch {
            val message = action()
            if (message != null) _dialogError.value = message else onSuccess()
        }
    }

    /** Runs [request] with [sessionName] set on the repository and clears it afterwards. */
    suspend fun exposedNetworkCall(sessionName: String, request: suspend () -> LoginResult): LoginResult {
        // The session name is cleared in finally, so it never outlives the request, even when the
        // request throws or is cancelled.
        repository.server = sessionName
        return try {
            request()
        } finally {
            repository.server = null
        }
    }

    /* ---- state refresh ---- */

    fun reportState() {
        val membership = store.memberships.value
        // Without a membership no refresh event is sent at all.
        if (!membership.hasMembership()) return

        viewModelScope.launch {
            events.send(DataUpdated())
        }
    }

    /* ---- per-section endpoint calls (Ultra account + port forwarding) ---- */

    /** Updates the account email ([AnswerMapper]); refreshes the UI on success. */
    suspend fun submitEmail(email: String): Message? {
        // A non-null mapped message is returned at once, so the state is refreshed only after a
        // successful update.
        AnswerMapper.mapAnswerStrict(repository.updateProfile(email = email.trim()))?.let { return it }
        reportState()
        return null
    }

    /** Updates the account name ([AnswerMapper]); refreshes the UI on success. */
    suspend fun submitName(name: String): Message? {
        AnswerMapper.mapAnswerStrict(repository.updateProfile(name = name.trim()))?.let { return it }
        reportState()
        return null
    }

    /** Invites [newUserEmail] to share the membership; optionally first updates the account email to [updateEmail]. */
    suspend fun invite(newUserEmail: String, newUserName: String, updateEmail: String?): Message? {
        // A null or blank updateEmail skips the profile update; if that update fails, no invite is
        // posted.
        if (!updateEmail.isNullOrBlank()) {
            AnswerMapper.mapAnswerStrict(repository.updateProfile(email = updateEmail.trim()))?.let { return it }
        }

        val email = newUserEmail.trim()
        // A blank name becomes null, so the "name" key is left out of the body rather than sent
        // empty.
        val name = newUserName.trim().takeIf { it.isNotEmpty() }
        val body = buildMap {
            put("email", email.trim())
            name?.trim()?.takeIf { it.isNotEmpty() }?.let { put("name", it) }
        }
        return toErrorMessage(repository.post("invite/create/v1/", body, ResponseMapper(10)))
    }

    /** Leaves the Ultra membership (/leave). */
    suspend fun leave(): Message? {
        // Unlike the other calls, this returns the mapped answer directly and never triggers
        // reportState.
        return AnswerMapper.mapAnswer(repository.post("leave/v1/", emptyMap(), ResponseMapper(5)))
    }

    /** Opens a port (or range) for [connection]. */
    suspend fun openPort(
        connection: UltraUser,
        fromPort: String,
        toPort: String,
        protocol: Protocol,
        cryptoId: Int,
        toAddress: String,
    ): Message? {
        val connectionId = connection.id
        val start = fromPort.toIntOrNull()
        // A range end only counts when a start port was entered.
        val end = if (start == null) null else toPort.toIntOrNull()
        // The device field is parsed as a port number and sent as device_port; non-numeric input
        // omits the key.
        val deviceAddr = toAddress.toIntOrNull()

        val body = buildMap {
            put("user", connectionId)
            start?.let { put("port", it.toString()) }
            end?.let { put("port_end", it.toString()) }
            put("proto", protocol.id)
            put("crypto_id", cryptoId.toString())
            deviceAddr?.let { put("device_port", it.toString()) }
        }
        return toErrorMessage(repository.post("port/open/v1/", body, ResponseMapper(8)))
    }

    /** Maps [answer] to an error message; on success refreshes the state and returns null. */
    fun toErrorMessage(answer: LoginResult): Message? {
        // A refused answer shows the server's description when it is non-blank, otherwise the
        // generic error; UnknownError gets the server-error text.
        val message: Message? = when (answer) {
            is Success -> null
            is Refused -> answer.description?.takeIf { it.isNotBlank() }
                ?.let(::TextMessage)
                ?: ResIdMessage(R.string.dialog_generic_error)

            UnknownError -> ResIdMessage(R.string.dialog_server_error)
            else -> ResIdMessage(R.string.dialog_generic_error)
        }
        // Only a successful answer refreshes the state, which is why callers need not call
        // reportState themselves.
        if (message == null) {
            reportState()
        }
        return message
    }

    companion object {
        /** Runs [request] for the server [sessionName] (see [exposedNetworkCall]). */
        suspend fun withSessionName(viewModel: PortForwardViewModel, sessionName: String, request: suspend () -> LoginResult): LoginResult =
            viewModel.exposedNetworkCall(sessionName, request)
    }
}
