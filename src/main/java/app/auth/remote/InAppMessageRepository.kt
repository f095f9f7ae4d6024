/*
 * Keeps the in-app message feed and the current user's set of done message ids, both cached in
 * SharedPreferences and exposed as StateFlows. fetchMessages throttles by a minimum interval,
 * posts the stored credentials and replaces the cached feed, and visibleMessages filters that feed
 * by kind, time and done ids. Both calls first run refreshFromPrefs, which reloads the flows
 * whenever the stored username changes. Dedicated-IP changes and trials go through
 * requestWithCredentials and push the resulting IP list into ServerRepository. Singles become
 * suspend results through await, which maps any Rx error to null.
 */
package app.auth.remote

import android.app.Application
import android.content.SharedPreferences
import com.fenlano.app.data.model.InAppMessage
import com.fenlano.app.data.model.InAppMessages
import com.fenlano.app.data.model.PersonalVpnIpChange
import com.fenlano.app.data.model.PersonalVpnTrial
import com.fenlano.app.data.model.response.DedicatedIp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.security.MessageDigest
import java.time.Instant
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.network.api.ApiService
import okhttp3.ResponseBody
import retrofit2.Response
import app.security.CredentialCipher as PasswordCipher
import app.analytics2.AppPreferences

class InAppMessageRepository(
    private val application: Application,
    @JvmField val api: ApiService,
    private val session: AppPreferences,
    servers: ServerRepository,
    @JvmField val twoFactorStore: TwoFaTokenStore,
) {
    /**
     * Time of the last successful fetch. Setting it to 0 means the next fetchMessages call is not
     * throttled.
     */
    private var lastFetchMillis: Long = 0L
    /**
     * Stops overlapping fetches. It is set just before the request and cleared once await returns.
     */
    private var fetchInProgress: Boolean = false
    private val serverRepository: ServerRepository = servers

    /**
     * Seeded from the cached feed, so the flow has content before any fetch. When parse yields
     * null, the flow starts as an empty list.
     */
    private val messagesState: MutableStateFlow<List<InAppMessage>> =
        MutableStateFlow(InAppMessages.parse((session.preferences as SharedPreferences).getString("messages_feed", null)) ?: emptyList())
    val messages: StateFlow<List<InAppMessage>> = messagesState.asStateFlow()

    private val doneIdsState: MutableStateFlow<Set<String>> = MutableStateFlow(loadDoneIds())
    val doneIds: StateFlow<Set<String>> = doneIdsState.asStateFlow()

    /**
     * The username the flows were last loaded for. refreshFromPrefs compares against it.
     */
    private var lastUsername: String? = session.getUserName()

    // First 8 bytes of the SHA-256 of the trimmed, lower-cased username, hex-encoded.
    private fun userHash(): String? {
        val userName = session.getUserName() ?: return null
        val trimmed = userName.trim()
        var lowerCase: String? = trimmed.lowercase(Locale.ROOT)
        // A blank username gives no hash, so done state is neither read nor written for it.
        if (lowerCase!!.length <= 0) {
            lowerCase = null
        }
        if (lowerCase == null) {
            return null
        }
        val bytes = lowerCase.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        // A SHA-256 digest is 32 bytes, so taking 8 gives 16 hex characters. %02x prints a
        // negative byte as its unsigned value, so -1 becomes "ff".
        return digest.take(8).joinToString("") { "%02x".format(it) }
    }

    // Runs a request with the stored credentials; null when they are missing,
    // a pair of nulls when the request failed, else the status code and body.
    private suspend fun requestWithCredentials(
        request: (String, String) -> Single<Response<ResponseBody>>,
    ): Pair<Int?, String?>? {
        val userName = session.getUserName()
        val password = readPassword()
        if (userName.isNullOrEmpty() || password == null) {
            return null
        }
        // Any Rx error becomes (null, null), which keeps a failed request distinct from missing
        // credentials.
        val response = await(request(userName, password)) ?: return Pair(null, null)
        val raw = response.raw()
        // For a non-2xx response the error body is read instead, so the pair still carries the
        // server's text along with its code.
        val body = if (raw.isSuccessful) response.body() else response.errorBody()
        return Pair(raw.code, body?.string())
    }

    /**
     * Missing credentials give WrongCredentials without sending a request. Only a Requested result
     * that carries an IP list updates ServerRepository.
     */
    suspend fun changeDedicatedIp(target: String, force: Boolean, params: Map<out Any?, Any?>): PersonalVpnIpChange {
        val result = requestWithCredentials(ChangeIpRequest(target, this, force, params) as (String, String) -> Single<Response<ResponseBody>>)
            ?: return PersonalVpnIpChange.WrongCredentials
        val change = PersonalVpnIpChange.of(result.first, result.second, force)
        if (change is PersonalVpnIpChange.Requested) {
            val dedicated = change.dedicated
            if (dedicated != null) {
                serverRepository.setDedicatedIps(dedicated)
            }
        }
        return change
    }

    /**
     * ALWAYS messages are never recorded. Each entry is stored as hash, a bar and the id, so
     * loadDoneIds can keep only the current user's entries; for hash ab12 and id m7 the entry is
     * "ab12|m7".
     */
    fun markDone(message: InAppMessage) {
        if (message.show != InAppMessage.Show.ALWAYS) {
            val hash = userHash()
            if (hash != null) {
                val prefs = session.preferences as SharedPreferences
                // A new set is built because the set returned by getStringSet must not be modified
                // in place.
                val done = HashSet(prefs.getStringSet("messages_done", emptySet())) + (hash + "|" + message.id)
                prefs.edit().putStringSet("messages_done", HashSet(done)).apply()
                doneIdsState.value = doneIdsState.value + message.id
            }
        }
    }

    /**
     * A decryption failure is treated the same as a missing password.
     */
    private fun readPassword(): String? {
        val password = (session.preferences as SharedPreferences).getString("PREF_KEY_USER_PASSWORD", null) ?: return null
        return runCatching { PasswordCipher.decrypt(application, password, false) }.getOrNull()
    }

    /**
     * Does nothing unless the stored username differs from lastUsername. Otherwise it swaps in the
     * cached feed and that user's done ids, and clears the throttle.
     */
    fun refreshFromPrefs() {
        val session = this.session
        if (session.getUserName() == lastUsername) {
            return
        }
        lastUsername = session.getUserName()
        val messageList = InAppMessages.parse((session.preferences as SharedPreferences).getString("messages_feed", null)) ?: emptyList()
        messagesState.value = messageList
        doneIdsState.value = loadDoneIds()
        lastFetchMillis = 0L
    }

    /**
     * removePrefix returns the string unchanged when the prefix is absent, and the equality check
     * uses this to drop other users' entries. With hash ab12, "ab12|m7" yields m7 and "cd34|m9" is
     * skipped.
     */
    fun loadDoneIds(): Set<String> {
        val hash = userHash() ?: return emptySet()
        val arrayList = ArrayList<String>()
        for (str in HashSet((session.preferences as SharedPreferences).getStringSet("messages_done", emptySet()))) {
            var str2: String? = str.removePrefix("$hash|")
            if (str == str2) {
                str2 = null
            }
            if (str2 != null) {
                arrayList.add(str2)
            }
        }
        return arrayList.toSet()
    }

    // Returns true when the fetched feed has an unseen IP-changed message.
    suspend fun fetchMessages(minIntervalMillis: Long): Boolean {
        val userName = session.getUserName()
        refreshFromPrefs()
        // The checks run in order: the user-switch reload, then a missing user or a fetch already
        // running, then the interval, then the password.
        if (userName.isNullOrEmpty() || fetchInProgress) {
            return false
        }
        val now = System.currentTimeMillis()
        // With minIntervalMillis 60000, a call 30 seconds after the last success returns false
        // without sending a request.
        if (now - lastFetchMillis < minIntervalMillis) {
            return false
        }
        val password = readPassword() ?: return false
        fetchInProgress = true
        val locale = AppPreferences.currentLanguage()
        val body = mapOf(
            "username" to userName,
            "password" to password,
            "locale" to AppPreferences.currentLanguage(),
        )
        val response = await(api.getMessages(locale, body))
        fetchInProgress = false
        if (response != null && response.raw().isSuccessful) {
            // The clock only advances on a successful HTTP response, so a failed request can be
            // retried at once.
            lastFetchMillis = now
            val raw = response.body()?.string()
            // If parse yields null, the cached feed and the flow stay unchanged.
            val list = InAppMessages.parse(raw) ?: return false
            (session.preferences as SharedPreferences).edit().putString("messages_feed", raw).apply()
            messagesState.value = list
            // The done ids are read after the feed update, so a message already marked done does
            // not make this true.
            return list.any { it.isIpChanged && !doneIdsState.value.contains(it.id) }
        }
        return false
    }

    /**
     * InAppMessages.showing filters by kind, time and done ids, and forBuild then narrows that
     * result.
     */
    fun visibleMessages(kind: InAppMessage.Kind, now: Instant = Instant.now()): List<InAppMessage> {
        refreshFromPrefs()
        val showing = InAppMessages.showing(messagesState.value, kind, now, doneIdsState.value)
        return InAppMessages.forBuild(showing, true, false)
    }

    /**
     * As in changeDedicatedIp, missing credentials give WrongCredentials without a request.
     */
    suspend fun startTrial(location: InAppMessage.TrialLocation): PersonalVpnTrial {
        val result = requestWithCredentials(TrialLambda(0, this, location) as (String, String) -> Single<Response<ResponseBody>>)
            ?: return PersonalVpnTrial.WrongCredentials
        val trial = PersonalVpnTrial.of(result.first, result.second)
        if (trial is PersonalVpnTrial.Started) {
            var dedicated = trial.dedicated
            if (dedicated == null) {
                val current = serverRepository.dedicatedIps.value + serverRepository.pendingIps.value
                // Placeholder entry until the server lists the trial IP.
                val ip = DedicatedIp()
                ip.id = "trial-" + location.id
                ip.title = location.title
                ip.country = location.country
                ip.flag = location.flag
                ip.status = "pending"
                ip.trial = true
                dedicated = current + ip
            }
            serverRepository.setDedicatedIps(dedicated)
            // Trial offers are dropped locally, and the cleared throttle lets the next fetch bring
            // in the server's updated feed.
            messagesState.value = messagesState.value.filter { !InAppMessages.offersTrial(it) }
            lastFetchMillis = 0L
            return trial
        }
        // These three outcomes refetch the feed at once. With lastFetchMillis at 0 the 60-second
        // interval cannot block the fetch, but a missing user, a running fetch or a missing
        // password still can.
        if (trial == PersonalVpnTrial.NotEligible ||
            trial == PersonalVpnTrial.LocationUnavailable ||
            trial == PersonalVpnTrial.Paused
        ) {
            lastFetchMillis = 0L
            fetchMessages(60000L)
        }
        return trial
    }

    companion object {
        // Subscribes on the IO scheduler and resumes with null on error.
        suspend fun <T : Any> await(single: Single<T>): T? = suspendCoroutine { cont ->
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cont.resume(it) }, { cont.resume(null) })
        }
    }
}
