package app.device

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppPreferences
import app.auth.remote.AuthRemoteService
import app.auth.remote.GotTvs
import app.auth.remote.RevokeResult
import app.auth.remote.SignedInTv
import app.auth.remote.TvListFailure
import app.auth.remote.UserListState
import kotlinx.coroutines.launch

/**
 * Backs the Your TVs screen: lists the TVs signed in to the stored account and signs one of them
 * out. The screen renders [state]; null closes it.
 */
class TvsViewModel(
    @JvmField val application: Application,
    @JvmField val repository: AuthRemoteService,
    @JvmField val session: AppPreferences,
) : ViewModel() {

    @JvmField
    val state = MutableLiveData<TvUiState?>()

    /** Set by the screen once it has asked for the list, so a rotation does not ask again. */
    @JvmField
    var loaded = false

    /** The stored account name; empty counts as missing. */
    fun currentUserId(): String? = session.getUserName()?.ifEmpty { null }

    /** The stored account password the TV calls are made with; empty counts as missing. */
    suspend fun fetchToken(): String? = session.getUserPassword()?.ifEmpty { null }

    /** Loads the list of TVs; nothing is shown while the request runs. */
    fun bindBindData() {
        state.value = TvHiddenState.INSTANCE
        viewModelScope.launch { loadTvs() }
    }

    /** Loads the list again, after a TV was signed out or a notice asked for it. */
    fun reload() = bindBindData()

    /** Signs [tv] out of the account and reloads the list once it is gone. */
    fun revoke(tv: SignedInTv) {
        state.value = TvHiddenState.INSTANCE
        viewModelScope.launch { revokeTv(tv) }
    }

    private suspend fun loadTvs() {
        val userId = currentUserId()
        val token = fetchToken()
        // Without saved credentials no request is sent.
        if (userId == null || token == null) {
            state.value = TvNoticeState(2131951938, sticky = false)
            return
        }
        val result = repository.listDevices(userId, token)
        // The raw result is published before any UI state is set, so listeners see failures as
        // well as successful lists.
        UserListState.publishListState(userId, result)
        state.value = when (result) {
            is GotTvs -> TvListedState(result.tvs)
            TvListFailure.NOT_FOUND -> TvNoticeState(2131952506, sticky = false)
            TvListFailure.WRONG_CREDENTIALS -> TvNoticeState(2131951997, sticky = false)
            TvListFailure.NO_CONNECTION -> TvNoticeState(2131951942, sticky = false)
            else -> TvNoticeState(2131951938, sticky = false)
        }
    }

    private suspend fun revokeTv(tv: SignedInTv) {
        val userId = currentUserId()
        val token = fetchToken()
        if (userId == null || token == null) {
            state.value = TvNoticeState(2131951938, sticky = false)
            return
        }
        // A TV that is already gone needs no notice: the reloaded list no longer shows it.
        when (repository.revokeDevice(userId, token, tv.id)) {
            RevokeResult.REVOKED, RevokeResult.NO_SUCH_TV -> reload()
            RevokeResult.WRONG_CREDENTIALS -> state.value = TvNoticeState(2131951997, sticky = false)
            // A failed sign-out keeps the list: the notice reloads it when closed.
            RevokeResult.NO_CONNECTION -> state.value = TvNoticeState(2131951942, sticky = true)
            RevokeResult.FAILED -> state.value = TvNoticeState(2131951938, sticky = true)
        }
    }
}
