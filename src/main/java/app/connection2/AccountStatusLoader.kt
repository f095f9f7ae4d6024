/*
 * Fetches the stored user's account status with an already hashed password. It writes the result
 * into preferences, dedicated IPs and ultra state, and emits an AccountStatus on the owner's
 * accountStatusState. The RxJava call is bridged into this suspend function, then the response is
 * classified. Pending codes only set the device active state. Failures without an expiration are
 * handled by status or error code, then stop. Every other response is stored and its expiration
 * date is evaluated.
 */
package app.connection2

import android.content.SharedPreferences
import app.analytics2.AppPreferences
import app.auth.remote.DeviceUtils
import app.auth.remote.SignInMapper
import app.billing2.BillingMapper
import app.prefs.PreferenceUtils as StringBuilders
import app.ultra.ConnectionStatus
import app.ultra.ServerMapper
import app.ultra.WelcomeInfo
import com.fenlano.app.data.model.AccountStatus
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.response.AccountStatusResponseModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AccountStatusLoader(
    private val owner: MainViewModel2,
    private val hashedPassword: String
) {

    suspend fun load() {
        val ultraManager = owner.ultraManager
        val accountStatusState = owner.accountStatusState
        val serversRepository = owner.serversRepository
        val credentials = owner.credentials
        val repository = owner.repository
        val preferences = credentials.preferences as SharedPreferences

        val requestModel = LoginRequestModel(
            credentials.getUserName(),
            hashedPassword
        )
            .withLocale(AppPreferences.currentLanguage())
            .withIps()
            .withUltra(ServerMapper.isEnabled())
        // Suspends until the request delivers one result or one error. An error is rethrown from
        // load().
        val response = suspendCoroutine<AccountStatusResponseModel> { continuation ->
            var disposable: Disposable? = null
            disposable = repository.api.getAccountStatus(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        continuation.resume(result)
                        // The subscription is disposed once it has delivered.
                        disposable?.dispose()
                    },
                    { error ->
                        continuation.resumeWithException(error)
                        disposable?.dispose()
                    }
                )
        }

        val status = response.status
        val errorCode = response.error?.code
        // A pending response writes no preferences and emits no status.
        if (DeviceUtils.isCode70Failure(status, errorCode)) {
            (DeviceUtils.mutableState as MutableStateFlow<Boolean>).value = true
            return
        }
        // "trialexpired" also counts as trial, so an expired trial that has an expiration is
        // stored with the trial flag set.
        val isTrial = status == "trial" || status == "trialexpired"

        // For example, status "error" with a blank expiration stays in this block and never
        // reaches the storage code below.
        if (status != "success" && status != "trial") {
            val expiration = response.expiration
            // With an expiration date present the response is handled like a successful one
            if (expiration == null || expiration.isBlank()) {
                // An expired trial with no expiration updates the dedicated IPs, emits an
                // AccountStatus built from true, true, the subscription and the winback, and
                // stops.
                if (status == "trialexpired") {
                    serversRepository.updateDedicatedIps(response.dedicated)
                    val subscription = response.subscription
                    val winbackSet = BillingMapper.getWinbackSet()
                    val winback = BillingMapper.toWinback(response.winback)
                    accountStatusState.emit(AccountStatus(true, true, subscription, winback))
                    return
                }
                if (ServerMapper.isEnabled()) {
                    val connectionCode = response.error?.code
                    // Error codes outside these four statuses become null and reach the empty else
                    // branch. ENDED passes the filter but has no branch of its own, so it also
                    // does nothing.
                    val connectionStatus = ConnectionStatus.findByValue(connectionCode)?.takeIf {
                        it == ConnectionStatus.UPDATE_APP || it == ConnectionStatus.REMOVED ||
                            it == ConnectionStatus.ENDED || it == ConnectionStatus.SIGN_IN_AGAIN
                    }
                    when (connectionStatus) {
                        ConnectionStatus.UPDATE_APP,
                        ConnectionStatus.REMOVED -> {
                            if (ServerMapper.isEnabled()) {
                                val seat = ultraManager.membershipsState.value.seat
                                val server = seat?.server
                                val welcomeState = ultraManager.welcomeState
                                // The welcome info gets the seat's server host, or null when there
                                // is no seat.
                                welcomeState.value = WelcomeInfo(server?.name, true)
                                ultraManager.pendingRecovery = true
                                ultraManager.updateEnabled()
                            }
                        }

                        ConnectionStatus.SIGN_IN_AGAIN -> {
                            // Retries a full login with the stored credentials.
                            owner.login()
                        }

                        else -> {}
                    }
                }
                // Every failure handled here returns without emitting, so accountStatusState keeps
                // its previous value.
                return
            }
        }

        // commit writes synchronously, while the other edits below use apply, which writes in the
        // background.
        preferences.edit().putString("PREF_KEY_USER_EXPIRATION_DATE", response.expiration)
            .commit()
        StringBuilders.putBoolean(preferences, "PREF_KEY_USER_IS_TRIAL", isTrial)
        val renews = response.renews
        // A null renews removes the key, so readers see no value instead of an old one.
        if (renews == null) {
            preferences.edit().remove("store_renews").apply()
        } else {
            preferences.edit().putBoolean("store_renews", renews).apply()
        }
        serversRepository.updateDedicatedIps(response.dedicated)
        // A true result from handleStatus triggers a full login before the status is emitted.
        if (ultraManager.handleStatus(status, response.ultra, response.ultraShared, response.ultraSales)) {
            owner.login()
        }

        val emailStatus = response.emailStatus
        val signInStatus = SignInMapper.findStatusCode(emailStatus)
        val emailValue = signInStatus?.code()
        preferences.edit().putString("email_status", emailValue).apply()
        // Parses the expiration at local midnight of that day.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(response.expiration)
        val now = Date()
        val diff = date.time - now.time
        // TimeUnit.convert truncates toward zero, so anything less than a full day ahead counts as
        // expired. For example, an expiration of tomorrow checked at 10:00 gives 14 hours, which
        // is 0 days, so expired is true. Three days ahead gives 3, so expired is false.
        val expired = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) <= 0L
        val subscription = response.subscription
        val winbackSet = BillingMapper.getWinbackSet()
        val winback = BillingMapper.toWinback(response.winback)
        val inTrial = response.inTrial
        // The only place that emits a status that includes inTrial.
        val accountStatus = AccountStatus(isTrial, expired, subscription, winback, inTrial)
        accountStatusState.emit(accountStatus)
    }
}
