/*
 * Holds account state for the main screen. login refreshes the stored credentials, crypto ids,
 * obfs ids, dedicated IPs and ultra status from a login call. checkAccountStatus2 hashes the
 * stored password and runs AccountStatusLoader in viewModelScope, which emits into
 * accountStatusState. Each public StateFlow is a read-only view of the mutable flow declared just
 * before it.
 */
package app.connection2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppPreferences
import app.auth.remote.AuthRemoteService
import app.auth.remote.ServerRepository
import app.ultra.ServerMapper
import app.ultra.UltraManager
import com.fenlano.app.data.model.AccountStatus
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.response.StatusResponseModel
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainViewModel2(
    val application: Application,
    val credentials: AppPreferences,
    val repository: AuthRemoteService,
    val serversRepository: ServerRepository,
    val ultraManager: UltraManager
) : ViewModel() {

    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    val busyState = MutableStateFlow(false)
    val busy = busyState.asStateFlow()

    val accountStatusState = MutableStateFlow<AccountStatus?>(null)
    val accountStatusFlow = accountStatusState.asStateFlow()

    suspend fun login() {
        val email = credentials.getUserName()
        val password = credentials.getUserPassword()

        val language = AppPreferences.currentLanguage()
        val requestModel = LoginRequestModel(email, password)
            .withLocale(language)
            .withIps()
            .withUltra(ServerMapper.isEnabled())

        // Any exception from the login call becomes null, so a failed call changes nothing.
        val response = runCatching { repository.login(requestModel) }.getOrNull() as StatusResponseModel?

        // Only a "success" status updates stored data; other statuses leave it untouched.
        if (response != null && response.status == "success") {
            // 1. Credentials (username / password)
            if (!response.username.isNullOrEmpty() && !response.password.isNullOrEmpty()) {
                credentials.setUserName(response.username)
                credentials.setUserPassword(response.password)
            }

            // 2. CryptoIds
            if (!response.cryptoids.isNullOrEmpty()) {
                credentials.saveCryptoIds(response.cryptoids)
            }

            // 3. ObfsIds
            if (!response.obfsids.isNullOrEmpty()) {
                credentials.saveObfsIds(response.obfsids)
            }

            // 4. Dedicated IPs
            serversRepository.updateDedicatedIps(response.dedicated)

            // The result is ignored here, while in AccountStatusLoader a true result calls login.
            ultraManager.handleStatus(
                response.status,
                response.ultra,
                response.ultraShared,
                response.ultraSales
            )
        }
    }

    fun checkAccountStatus2() {
        val hashedPassword: String
        try {
            val rawPassword = credentials.getUserPassword()
            // Without a readable stored password the exception is logged and no load is started,
            // so accountStatusState is unchanged.
            hashedPassword = rawPassword
        } catch (exception: Exception) {
            val logger = Timber
            logger.w("MainPresenter: checkAccountStatus() hash onError")
            logger.e(exception)
            return
        }
        // The load runs in viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            AccountStatusLoader(this@MainViewModel2, hashedPassword).load()
        }
    }
}
