/*
 * Handles account work: createAccount validates an e-mail, hashes the stored password and asks the
 * repository for a client area, while checkAccountStatus logs in with stored credentials and
 * publishes an AccountStatus. Results leave through state flows and a one-slot message channel,
 * and network calls run in viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.fenlano.app.ui.vm

import android.app.Application
import android.util.Pair
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenlano.app.data.model.AccountStatus
import com.fenlano.app.data.model.request.CreateClientAreaRequestModel
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.fenlano.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repository.Repository
import util.Analytics
import util.DateHelper
import util.HashGenerator
import util.PrefsHelper
import util.Validator

class UserViewModel(
    val app: Application,
    private val prefsHelper: PrefsHelper,
    private val repository: Repository
) : AndroidViewModel(app) {

    /**
     * Must be assigned before a socket_error status arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: Analytics

    // One-shot error messages
    private val channel: Channel<String> =
        Channel<String>(1, BufferOverflow.DROP_OLDEST)
    /**
     * With capacity one and DROP_OLDEST, trySend never suspends; an unread message is replaced by
     * the newer one, and each goes to one collector.
     */
    val messages: Flow<String> = channel.receiveAsFlow()

    // Registration success flag
    val registered = MutableStateFlow(false)

    private val registrationFailed = MutableStateFlow(false)
    private val registrationFailedFlow: StateFlow<Boolean> = registrationFailed.asStateFlow()

    // Loading state
    private val loading = MutableStateFlow(false)
    private val loadingFlow: StateFlow<Boolean> = loading.asStateFlow()

    // Account status
    private val accountStatus = MutableStateFlow<AccountStatus?>(null)
    val accountStatusFlow: StateFlow<AccountStatus?> = accountStatus.asStateFlow()

    /**
     * Exceptions from HashGenerator propagate; both callers catch them and abandon the request.
     */
    @Throws(Exception::class)
    private fun hash(password: String): String =
        HashGenerator().generate(password, app, false)

    /**
     * Validates the e-mail and creates a client area account.
     */
    fun createAccount(email: String) {
        // A result of 0 means valid; any other value is used as a string resource id for the
        // message.
        val validationError = Validator.validate(null, email)
        if (validationError != 0) {
            channel.trySend(app.resources.getString(validationError))
            return
        }
        loading.value = true

        // Hashing runs before the coroutine, so a failure resets loading and returns without a
        // network call.
        val hash = try {
            hash(prefsHelper.userPassword)
        } catch (e: Exception) {
            ga.a_2.a("MainPresenter: checkAccountStatus() hash onError")
            ga.a_2.c(e)
            loading.value = false
            return
        }
        ga.a_2.e(
            "Username: %s",
            prefsHelper.userName
        )

        viewModelScope.launch {
            val request = CreateClientAreaRequestModel(
                prefsHelper.userName,
                hash,
                email
            )
            // Only the exact status "success" counts; any other value, including another letter
            // case, produces the different-email message.
            val response = repository.createClientArea(request)
            if (response.status == "success") {
                prefsHelper.setAccountRegistered(true)
                registered.value = true
            } else {
                loading.emit(false)
                channel.trySend(app.resources.getString(R.string.use_different_email))
            }
        }
    }

    fun checkAccountStatus() {
        val hash = try {
            hash(prefsHelper.userPassword)
        } catch (e: Exception) {
            ga.a_2.a("MainPresenter: checkAccountStatus() hash onError")
            ga.a_2.c(e)
            return
        }

        viewModelScope.launch {
            val loginApi = repository.login(
                LoginRequestModel(prefsHelper.userName, hash)
            )

            val state = loginApi.status
            // "trial" counts as trial and success, "trialexpired" as trial only, "success" as
            // success only.
            val isTrial = state == "trial" || state == "trialexpired"
            val isSuccess = state == "success" || state == "trial"
            val hasExpiration = !loginApi.expiration.isNullOrBlank()

            // Stops only when the status is not a success and no expiration came back;
            // "trialexpired" with a date continues below with isTrial true.
            if (!isSuccess && !hasExpiration) {
                if (state == "trialexpired") {
                    // Without a date to check, trialexpired is reported as trial and expired
                    // directly.
                    val expired = AccountStatus(true, true, loginApi.subscription)
                    accountStatus.emit(expired)
                    return@launch
                } else if (state == "socket_error") {
                    // Nothing is emitted here, so accountStatusFlow keeps its previous value;
                    // other failure statuses end silently.
                    analytics.logEvent("api_unreachable", Pair("method", "status"))
                }
                return@launch
            }

            // Reached even for a non-success status that carried an expiration.
            prefsHelper.setExpiration(loginApi.expiration)
            
            // After storing expiration, check if it's expired
            val timeRemaining = DateHelper.getRemainingTime(loginApi.expiration)
            // A remaining time of zero counts as expired, as does any negative value.
            val expired = timeRemaining <= 0
            
            val active = AccountStatus(isTrial, expired, loginApi.subscription)
            accountStatus.emit(active)
        }
    }
}
