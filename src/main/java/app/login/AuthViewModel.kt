/*
 * Runs the sign-in flows as coroutines in viewModelScope: restoring a purchase, password login,
 * code sign-in by e-mail, creating an account for a restored purchase, and TV device-code sign-in.
 * Server answers become a SignInResult through SignInMapper, and postAuthResult turns that result
 * into the next screen step on statusMessage. postAuthResult also stores the restore ticket in
 * email, which submitVerification and submitEmail send later. Prompts go to errorMessage, the
 * spinner to loading, the LoginAnswer built by performLogin to loginResult, and device-code data
 * to resultState. LiveData values are set directly, so callers must be on the main thread.
 */
package app.login

import android.content.Context
import app.network.api.ApiService
import app.auth.remote.AuthError
import app.auth.remote.AuthRemoteService
import app.auth.remote.CodeSentResult
import app.auth.remote.NeedsEmailResult
import app.auth.remote.NoAccount
import app.auth.remote.NotFoundResult
import app.auth.remote.RefusedResult
import app.auth.remote.SignInMapper
import app.auth.remote.SignInResult
import app.auth.remote.StorePurchase
import app.auth.remote.TwoFaTokenStore
import checkout.CheckoutSession
import client.AccountClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlano.app.R
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.response.StatusResponseModel
import com.fenlano.app.data.model.request.RestoreRequestModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.util.StreamUtils
import app.analytics2.AppPreferences
import app.ultra.ServerMapper
import app.auth2.EmailUtils
import java.util.Locale
import java.util.concurrent.CancellationException

class AuthViewModel(
    val service: ApiService,
    val userRepository: AuthRemoteService,
    val settings: AppPreferences,
    val twoFactorStore: TwoFaTokenStore,
    val context: Context
) : ViewModel() {

    companion object {
        @JvmField
        val RATE_LIMIT = IntRange(5, 60)
    }

    // ---------- JOBS ----------
    var loginJob: Job? = null
    /**
     * Holds the latest code-request, verification or account-creation coroutine. Each new launch
     * overwrites the reference without cancelling the earlier job.
     */
    @JvmField
    var verifyJob: Job? = null

    // ---------- STATE ----------
    @JvmField
    var pendingPurchase: StorePurchase? = null
    /**
     * Despite its name, this holds the restore ticket from the last SignInResult that carried one.
     * submitVerification requires it, and submitEmail sends it as the request origin.
     */
    @JvmField
    var email: String? = null
    /**
     * Written only by the CodeSentResult branch, with the masked e-mail.
     */
    var token: String? = null
    /**
     * submitVerification does nothing while this is null, and submitEmail clears it after the
     * login.
     */
    @JvmField
    var sessionToken: String? = null

    /**
     * Declared before verifier on purpose: property initializers run in order, so eventBus already
     * exists when verifier is built with it.
     */
    @JvmField
    val eventBus = CheckoutSession()
    @JvmField
    val verifier = AccountClient(twoFactorStore, eventBus)
    /**
     * Receives the LoginAnswer from performLogin once a flow ends in a sign-in.
     */
    @JvmField
    val loginResult = MutableLiveData<Any?>(null)
    /**
     * Carries AskEmail, AskCode or Notice2 prompts; it is set to null to clear a shown error.
     */
    @JvmField
    val errorMessage = MutableLiveData<Any?>(null)
    @JvmField
    val loading = MutableLiveData(false)
    /**
     * Device-code state; it is reset to null before each new device request so an old code is not
     * shown.
     */
    @JvmField
    val resultState = MutableLiveData<Any?>(null)
    /**
     * Each request sets this to null before it starts, so observers drop the previous step before
     * the new one arrives.
     */
    @JvmField
    val statusMessage = MutableLiveData<Any?>(null)

    /* -------------------------------------------------
     * Restore por compra
     * ------------------------------------------------- */
    suspend fun restorePurchase(purchase: StorePurchase, withHint: Boolean) {
        statusMessage.value = null
        loading.value = true

        // Builds the request from the purchase token, its product id and the app's current
        // language.
        val request = RestoreRequestModel.purchase(
            purchase.token,
            purchase.productId,
            AppPreferences.currentLanguage()
        )

        val responseModel = userRepository.restoreAccount(request)
        // The spinner is cleared before the result is posted, so the new step never shows under a
        // loading indicator.
        loading.value = false
        postAuthResult(SignInMapper.toSignInResult(responseModel), withHint)
    }

    /* -------------------------------------------------
     * LOGIN
     * ------------------------------------------------- */
    suspend fun performLogin(
        email: String,
        password: String,
        source: String
    ): Any? {

        // Adds the device language code (for example "es" on a Spanish device), the withIps data
        // and the ServerMapper flag to the plain credentials.
        val model = LoginRequestModel(
            email,
            password
        )
            .withLocale(Locale.getDefault().language)
            .withIps()
            .withUltra(ServerMapper.isEnabled())

        return try {
            // The request runs inside verifier.send, which gets the model and the lambda that does
            // the actual call. The flag is true here and false in VerifySignInCode.
            val result = verifier.send(
                model,
                true
            ) {
                userRepository.doLoginWithUserAndPass(model)
            }

            // A response of any other type fails the cast with a ClassCastException, and the
            // generic catch below turns it into an error answer.
            LoginAnswer(
                email,
                password,
                result as StatusResponseModel?,
                null,
                source
            )

        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled job stops instead of being reported as
            // a failed login.
            throw e
        } catch (e: Exception) {
            // Every other failure is returned, not thrown: the answer has a null response and
            // carries the exception.
            LoginAnswer(
                email,
                password,
                null,
                e,
                source
            )
        }
    }

    /* -------------------------------------------------
     * Resultado de autenticación → UI
     * ------------------------------------------------- */
    fun postAuthResult(result: SignInResult, withHint: Boolean) {
        // Only the NeedsEmail, CodeSent and NoAccount branches replace the stored ticket. A
        // refusal or an unknown result keeps the previous one.
        val state = when (result) {
            is NeedsEmailResult -> {
                email = result.ticket
                AddEmail(null, "")
            }

            is CodeSentResult -> {
                email = result.ticket
                token = result.maskedEmail
                // The hint string is shown only when asked for; with withHint false the step is
                // Code(null, maskedEmail).
                Code(
                    if (withHint) R.string.using_email else null,
                    result.maskedEmail
                )
            }

            is NoAccount -> {
                email = result.ticket
                CreateAccount(null, "")
            }

            is RefusedResult ->
                Notice(
                    if (result.refusal == AuthError.INPUT)
                        R.string.err_input
                    else
                        StreamUtils.getPlanDescriptionRes(result.refusal)
                )

            else ->
                VerifyFailed
        }

        // A single write, so observers receive exactly one state per result.
        statusMessage.value = state
    }

    /* -------------------------------------------------
     * Pedir código
     * ------------------------------------------------- */
    fun requestSignInCode(username: String, withHint: Boolean) {
        statusMessage.value = null
        loading.value = true

        // Kept in verifyJob, while the same call from submitTypedUsername is not stored.
        verifyJob = viewModelScope.launch {
            sendCodeRetryCoroutine(
                username,
                withHint
            )
        }
    }

    /* -------------------------------------------------
     * Enviar username
     * ------------------------------------------------- */
    fun submitTypedUsername(typed: String, withHint: Boolean) {
        val normalized = EmailUtils.normalize(typed)

        // A non-null result from validate means the address was rejected.
        if (EmailUtils.validate(normalized) != null) {
            // The error echoes the text as typed, not the normalized form. Loading stays off
            // because no request starts.
            errorMessage.value = AskEmail(R.string.invalid_email, typed)
            return
        }

        errorMessage.value = null
        loading.value = true

        viewModelScope.launch {
            sendCodeRetryCoroutine(
                normalized,
                withHint
            )
        }
    }

    /* -------------------------------------------------
     * Verificar código
     * ------------------------------------------------- */
    fun submitVerification(code: String, pin: String) {
        // With no ticket or session token the call returns without changing loading or showing any
        // message.
        val email = email ?: return
        val token = sessionToken ?: return

        statusMessage.value = null
        loading.value = true

        verifyJob = viewModelScope.launch {
            // The view model itself is passed in so the coroutine can write the LiveData fields.
            SubmitVerificationCoroutine(
                email,
                code,
                token,
                pin,
                this@AuthViewModel
            ).invoke()
        }
    }

    /* -------------------------------------------------
     * UX helpers
     * ------------------------------------------------- */
    fun updateUsername(typedUsername: String) {
        val trimmed = typedUsername.trim()
        val value = if (trimmed.contains('@')) trimmed else ""
        errorMessage.value = AskEmail(
            null,
            value
        )
    }

    fun startLogin(username: String, password: String) {
        // Taps are ignored while a login is running; a finished or never-started job allows a new
        // one.
        if (loginJob?.isActive == true) return

        loginJob = viewModelScope.launch {
            // Sends only username and password, without the locale, withIps or ServerMapper
            // additions that performLogin makes.
            loginRequestCoroutine(
                LoginRequestModel(username,
                password)
            )
        }
    }

    /* -------------------------------------------------
     * Crear cuenta (restore sin cuenta)
     * ------------------------------------------------- */
    /**
     * The password typed in the create-account dialog; the dialog sets it just before submitEmail.
     */
    @JvmField
    var password: String? = null

    /**
     * Creates an account for the restored purchase with the typed e-mail and [password], then signs
     * in with the credentials the server returns. A refusal reopens the create-account dialog with
     * its message and the typed e-mail.
     */
    fun submitEmail(typedEmail: String, fullname: String?) {
        // Without a password from the dialog, nothing is sent and no feedback is given.
        val password = password ?: return
        statusMessage.value = null
        loading.value = true

        verifyJob = viewModelScope.launch {
            val request = RestoreRequestModel.signUp(
                null,
                password,
                fullname,
                typedEmail,
                AppPreferences.currentLanguage()
            )
            // The restore ticket the no_account answer left in [email] names the purchase the account is for.
            request.origin = email
            val response = userRepository.restoreSignUp(request)
            // A blank username or an empty password counts as missing. So a "success" status
            // without both credentials goes to the refusal branch.
            val username = response.username?.takeIf { it.isNotBlank() }
            val newPassword = response.password?.takeIf { it.isNotEmpty() }
            if (response.status == "success" && username != null && newPassword != null) {
                // Tagged "restore" as its source; the suspend login finishes before loading is
                // cleared.
                val answer = performLogin(username, newPassword, "restore")
                loading.value = false
                sessionToken = null
                loginResult.value = answer
            } else {
                loading.value = false
                // Reopens the dialog with the refusal text and the address the user typed.
                statusMessage.value = CreateAccount(
                    StreamUtils.getPlanDescriptionRes(SignInMapper.toRefusal(response)),
                    typedEmail
                )
            }
        }
    }

    /* -------------------------------------------------
     * TV: código de dispositivo
     * ------------------------------------------------- */
    /** The running device-code sign-in; a new request replaces it. */
    var deviceJob: Job? = null

    /**
     * Starts a device-code sign-in for this TV: the code, QR link and deadline go to [resultState],
     * and an approval elsewhere ends in [loginResult]. The device is named [deviceName], or by its
     * platform when it has no name.
     */
    fun requestDeviceCode(platform: String, deviceName: String?) {
        // Cancelling first keeps a single poll running, so a stale code can never complete a
        // sign-in.
        deviceJob?.cancel()
        resultState.value = null
        deviceJob = viewModelScope.launch {
            // When deviceName is null, both arguments are the platform string.
            deviceLoginPoll(deviceName ?: platform, platform)
        }
    }

    /**
     * One-off outcomes of the account calls the sign-up screens listen for; left open, so each
     * screen handles only the events it shows.
     */
    interface AuthEvent {
        data object LoginSuccess : AuthEvent
        /**
         * The error variants carry the message text to show, and the others are singletons with no
         * data.
         */
        data class LoginError(val message: String) : AuthEvent
        data object ResetPasswordSent : AuthEvent
        data class ResetPasswordError(val message: String) : AuthEvent
        data object PurchaseSuccess : AuthEvent
        data class PurchaseError(val message: String) : AuthEvent
    }
}
