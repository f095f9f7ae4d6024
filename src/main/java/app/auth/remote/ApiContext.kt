/*
 * Holds the breach-check state for the signed-in user as pairs of writable and read-only state
 * flows, and runs the network calls that fill them. fetchBreachReport and checkAddress take a
 * request function that returns an RxJava Single, wait on it through awaitResponse, and turn the
 * HTTP status and body into a UserResult or a BreachResult. applyResult then publishes a report
 * only if it belongs to the stored user name. Coroutines run in one supervisor scope on the main
 * dispatcher, and reset cancels them all and clears every flow. While a report's watch is pending,
 * a single polling job is kept in checkJob.
 */
package app.auth.remote

import android.content.SharedPreferences
import app.network.api.ApiService
import com.fenlano.app.data.model.BreachReport
import com.fenlano.app.data.model.BreachSignUpCard
import com.fenlano.app.data.model.request.BreachRequestModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences

class ApiContext(api: ApiService, prefs: AppPreferences, analytics: AnalyticsTracker) {
    /**
     * The polling job started by applyResult. While it is non-null, a later pending report does
     * not start a second one; reset sets it back to null.
     */
    var checkJob: Job? = null

    @JvmField val api: ApiService = api
    @JvmField val prefs: AppPreferences = prefs
    @JvmField val analytics: AnalyticsTracker = analytics
    /**
     * SupervisorJob stops one failing child from cancelling its siblings. Main.immediate runs a
     * launched block at once when the caller is already on the main thread.
     */
    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val breachReportState = MutableStateFlow<BreachReport?>(null)
    val breachReport: StateFlow<BreachReport?> = breachReportState.asStateFlow()

    val loadingState = MutableStateFlow(false)
    @JvmField val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    val errorState = MutableStateFlow<BreachResult?>(null)
    val error: StateFlow<BreachResult?> = errorState.asStateFlow()

    val addressCheckingState = MutableStateFlow(false)
    val addressChecking: StateFlow<Boolean> = addressCheckingState.asStateFlow()

    val nextCheckState = MutableStateFlow<Instant?>(null)
    val nextCheck: StateFlow<Instant?> = nextCheckState.asStateFlow()

    val busyState = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = busyState.asStateFlow()

    val noticeState = MutableStateFlow<BreachResult?>(null)
    val notice: StateFlow<BreachResult?> = noticeState.asStateFlow()

    val signUpSentState = MutableStateFlow(false)
    val signUpSent: StateFlow<Boolean> = signUpSentState.asStateFlow()

    /** Raised while BreachScanToggleJob switches the scanner on; the switch leaves an off alone meanwhile. */
    val enabledStateFlow = MutableStateFlow(false)
    @JvmField val enabledState: StateFlow<Boolean> = enabledStateFlow.asStateFlow()

    /** The report as the Java screens read it (the same flow as breachReport). */
    @JvmField val report: StateFlow<BreachReport?> = breachReport

    /** Set by the main screen when it opens the breach tab to ask for a scan. */
    val scanRequested = MutableStateFlow(false)

    /** Sign-out: drops the report and every breach state (the same as reset). */
    fun clear() {
        reset()
    }

    /**
     * Results for a user other than the stored user name are dropped, such as a late reply for the
     * previous account. Any result that is not a Success is cast to Failure and only sets
     * errorState, so the last good report stays visible.
     */
    fun applyResult(result: UserResult) {
        if (result.user != prefs.getUserName()) {
            return
        }
        val report = when (result) {
            is Success -> result.report
            else -> {
                errorState.value = (result as Failure).error
                return
            }
        }
        breachReportState.value = report
        errorState.value = null
        // The owed-card flag is read straight from SharedPreferences, defaulting to false. It is
        // cleared only when BreachSignUpCard finds that the new report settles it.
        if ((prefs.preferences as SharedPreferences).getBoolean("breach_card_owed", false)) {
            if (BreachSignUpCard.INSTANCE.settled(report)) {
                prefs.setBreachCardOwed(false)
            }
        }
        // Polling starts only for a report whose watch is still pending, and only once, guarded by
        // checkJob.
        val value = breachReportState.value
        if (value != null) {
            val watch = value.watch
            if (watch != null) {
                if (watch.pending) {
                    if (this.checkJob == null) {
                        this.checkJob = scope.launch { pollPendingWatch() }
                    }
                }
            }
        }
    }

    /**
     * Missing or empty credentials end the call before any network request. A null response (the
     * Single failed) gives NoResponse, 429 gives BusyState, and any other non-2xx status gives
     * NotFound. A 2xx body that does not parse gives NotFound, or, when refresh is true, one more
     * fetch with refresh false, so the recursion goes at most one level deep.
     */
    suspend fun fetchBreachReport(refresh: Boolean, request: (BreachRequestModel) -> Single<Response<ResponseBody>>): UserResult {
        val email = this.prefs.getUserName()
        val password = this.prefs.getUserPassword()
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return Failure(MissingCredentials, email)
        }
        val response = awaitResponse(request.invoke(BreachRequestModel.withEmails(email, password)))
        if (response == null) {
            return Failure(NoResponse, email)
        }
        val http = response.raw()
        // Rate limited: the error body tells when the next check is allowed
        if (http.code == 429) {
            return Failure(BusyState(BreachReport.parseCanCheckAt(response.errorBody()?.string())), email)
        }
        if (!http.isSuccessful) {
            return Failure(NotFound, email)
        }
        // A missing body is parsed as an empty string rather than skipped.
        val report = BreachReport.parse(response.body()?.string() ?: "")
        if (report != null) {
            return Success(report, email)
        }
        return if (!refresh) {
            Failure(NotFound, email)
        } else {
            fetchBreachReport(false, BreachLambda(this, 3))
        }
    }

    /**
     * Only the children of the scope's Job are cancelled, not the Job itself, so the scope still
     * accepts later launches. The owed-card preference is cleared along with the in-memory state.
     */
    fun reset() {
        val job = this.scope.coroutineContext[Job]
        if (job != null) {
            for (next in job.children) {
                next.cancel()
            }
        }
        this.checkJob = null
        this.loadingState.value = false
        this.addressCheckingState.value = false
        this.busyState.value = false
        this.breachReportState.value = null
        this.errorState.value = null
        this.nextCheckState.value = null
        this.noticeState.value = null
        this.signUpSentState.value = false
        this.enabledStateFlow.value = false
        prefs.setBreachCardOwed(false)
    }

    /**
     * Nothing is launched while busyState is true, or unless both the user name and the password
     * are non-empty.
     */
    fun refreshIfIdle() {
        if (!busyState.value) {
            val email = prefs.getUserName()
            val key = prefs.getUserPassword()
            if (email != null && email.isNotEmpty() && key != null && key.isNotEmpty()) {
                scope.launch(block = RefreshIdleCoroutine(this, email, key))
            }
        }
    }

    /**
     * Unlike refreshIfIdle, this needs only a non-empty user name and ignores busyState.
     */
    fun launchCheck() {
        val email = prefs.getUserName()
        if (email != null && email.isNotEmpty()) {
            scope.launch(block = CheckLaunchCoroutine(this))
        }
    }

    /**
     * Returns null once a report has been applied, or a BreachResult when the check could not run
     * or was refused. addressCheckingState is true only while the network call is awaited.
     */
    suspend fun checkAddress(address: String, request: (BreachRequestModel) -> Single<Response<ResponseBody>>): BreachResult? {
        val email = prefs.getUserName()
        val key = prefs.getUserPassword()
        if (email == null || email.isEmpty() || key == null || key.isEmpty()) {
            return MissingCredentials
        }
        addressCheckingState.value = true
        val trimmed = address.trim().lowercase(Locale.ROOT)
        val result = awaitResponse(request.invoke(BreachRequestModel.address(email, key, trimmed)))
        addressCheckingState.value = false
        if (result == null) {
            return NoResponse
        }
        val http = result.raw()
        if (!http.isSuccessful) {
            val refusal = BreachReport.parseRefusal(result.errorBody()?.string())
            var reason = refusal.first
            val checkAt = refusal.second
            // When the error body names no reason, the status decides it: 404 gives "off", 503
            // gives "unavailable", and 403 gives "unknown".
            if (reason == null) {
                val status = http.code
                reason = if (status == 404) {
                    "off"
                } else if (status >= 500) {
                    "unavailable"
                } else {
                    "unknown"
                }
            }
            return RefusedState(reason, checkAt)
        }
        // A 2xx body that does not parse falls back to fetching the full report, with no further
        // retry. Either outcome then goes through applyResult, and null is returned even when that
        // outcome is a Failure.
        val stub = BreachReport.parse(result.body()?.string() ?: "")
        val outcome = if (stub != null) {
            Success(stub, email)
        } else {
            fetchBreachReport(false, BreachLambda(this, 4))
        }
        applyResult(outcome)
        return null
    }

    /** An address call (resend: BreachLambda 1) under the name its callers use; the same as checkAddress. */
    suspend fun request(address: String, request: (BreachRequestModel) -> Single<Response<ResponseBody>>): BreachResult? =
        checkAddress(address, request)

    public companion object {
        @JvmStatic
        fun nextCheckAt(thisRef: ApiContext): Instant? {
            val instant = Instant.now()
            val robust = thisRef.breachReportState.value?.checkWaitsUntil(instant)
            if (robust != null) {
                return robust
            }
            val nextCheck = thisRef.nextCheckState.value
            if (nextCheck != null && nextCheck.isAfter(instant)) {
                return nextCheck
            }
            return null
        }

        // Resumes with null when the request fails
        @JvmStatic
        suspend fun awaitResponse(call: Single<Response<ResponseBody>>): Response<ResponseBody>? =
            suspendCoroutine<Response<ResponseBody>?> { continuation ->
                call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ continuation.resume(it) }, { continuation.resume(null) })
            }
    }
}
