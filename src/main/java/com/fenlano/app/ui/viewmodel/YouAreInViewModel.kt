/*
 * Sends a new e-mail address for the signed-in account and reports the outcome through two flows a
 * screen collects. submitEmail runs in viewModelScope and builds the request from the stored user
 * name and password plus the address. It then either sets completedState or emits a localized
 * refusal.
 */
package com.fenlano.app.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppPreferences
import app.auth.remote.AuthRemoteService
import app.auth.remote.SignInMapper
import app.di2.AppComponent
import app.ui.util.StreamUtils
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.data.model.request.ChangeEmailRequestModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The complete-account page's e-mail (shared with the "you are in" page): the address goes to the account
 * (account/email/v1/); completedState turns true once the server took it, errorMessages gives a refusal's text.
 */
class YouAreInViewModel(application: Application) : AndroidViewModel(application) {
    private val component = (application as FenlaNoApplication).componentManager.generatedComponent() as AppComponent
    private val api = component.authRemoteServiceProvider.get() as AuthRemoteService
    private val prefs: AppPreferences = component.createAppContext()

    val completedState = MutableStateFlow(false)
    /**
     * Buffer of one: with a collector present, a single message is held without suspending emit.
     */
    val errorMessages = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun submitEmail(email: String) {
        viewModelScope.launch {
            val response = api.changeEmail(ChangeEmailRequestModel.start(prefs.userName, prefs.userPassword, email))
            // Any status other than exactly "success" is treated as a refusal.
            if (response.status == "success") {
                completedState.value = true
            } else {
                // The refusal maps to a string resource, resolved through the application context.
                errorMessages.emit(getApplication<Application>().getString(StreamUtils.getPlanTitleRes(SignInMapper.toRefusal(response))))
            }
        }
    }
}
