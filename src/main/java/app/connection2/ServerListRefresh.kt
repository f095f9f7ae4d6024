package app.connection2

import androidx.lifecycle.viewModelScope
import app.auth.remote.ProtocolParamsFetcher
import com.fenlano.app.data.model.response.ServerConfig
import kotlinx.coroutines.launch

/**
 * Asks the API for the account's WireGuard protocol parameters (stored by SuspendResultHandler) and the server list
 * (openvpn/, stored as PREF_KEY_SERVER_LIST_JSON), then publishes the list. A failed or too short answer keeps the
 * list the app already has.
 */
fun MainViewModel.fetchServers() {
    viewModelScope.launch {
        repository.fetchProtocolParams()
        @Suppress("UNCHECKED_CAST")
        val servers = runCatching { ProtocolParamsFetcher(repository).invoke(this) }.getOrNull() as? List<ServerConfig>
        if (!servers.isNullOrEmpty()) {
            repository.serverList.value = servers
        }
        loadServers()
    }
}
