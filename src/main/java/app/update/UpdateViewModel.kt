/*
 * Drives in-app updates: it shows a dialog offering a newer release, starts manual update checks,
 * and tears down an install that is in progress. showUpdatePrompt logs an analytics event, picks
 * release notes in the device language or in English, and queues a three-button dialog through
 * PopupPresenter. checkForUpdates launches its check on a main-thread supervisor scope and
 * replaces any earlier check, while fetchInBackground moves the feed work onto the IO dispatcher.
 * cancelInstall clears the installer reference and two install flags in preferences. It reports
 * the failure only if the activity in activityRef is still alive.
 */
package app.update

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.text.BidiFormatter
import app.analytics2.AnalyticsTracker
import app.billing.offers.ActionRunner
import app.core.AccountService
import app.di2.AppcastConfig
import app.dialog.Action
import app.dialog.DialogType
import app.dialog.IconType
import app.dialog.JoinedText
import app.dialog.Message
import app.dialog.PopupPresenter
import app.dialog.RawText
import app.dialog.ResourceText
import androidx.fragment.app.FragmentActivity
import app.login.ActionTask
import app.login.SwitchAction
import dagger.Lazy
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateViewModel(
    @JvmField val application: Application,
    val analytics: Lazy<AnalyticsTracker>
) : UpdateChecker {
    val prefsLazy = lazy(UpdateFactory(this, 0))
    /**
     * A SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs
     * launched code at once when the caller is already on the main thread.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField val clientLazy = lazy(ActionRunner(3))
    val managerLazy = lazy(UpdateFactory(this, 1))
    @JvmField val urls = AppcastConfig.appcastUrls.map(AppcastConfig::hosted)
    /**
     * substringBefore returns the whole string when there is no underscore, so the value stays
     * "3.11.1".
     */
    val currentVersion = "3.11.1".substringBefore('_')

    @JvmField var downloadJob: Job? = null

    var checked = false

    var dialogShown = false

    @JvmField var progressDialog: AccountService? = null

    var resultIntent: Intent? = null

    var pendingUpdate: Release? = null

    /**
     * Held weakly so this object never keeps a finished activity alive. cancelInstall shows its
     * error only while get() still returns the activity.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * The check launched by checkForUpdates. Each new call cancels the previous check before
     * starting another.
     */
    @JvmField var previousJob: Job? = null

    var promptVisible = false

    var lastPromptTime = 0L

    /** Set by FetchFeedLambda: true when every feed address failed. */
    @JvmField
    var fetchFailed = false

    /**
     * Fetches the feed (each address in turn, on the IO dispatcher) and picks the newest release
     * above the running version code (106); null when none is newer.
     */
    suspend fun checkForUpdate(): Result<Release?> {
        return fetchInBackground(this).map { releases ->
            releases.maxByOrNull { it.versionCode }?.takeIf { it.versionCode > 106L }
        }
    }

    /**
     * The installer's confirmation screen, kept by UpdateInstallReceiver when no activity was in
     * front to open it; the next activity to resume opens it (app.lifecycle.LifecycleCallbacks).
     */
    @JvmField var pendingConfirmIntent: Intent? = null

    /** Whether the tunnel is up, as ConnectionWatcher last saw it in VpnStateHub's state. */
    @Volatile
    var vpnConnected = false

    /** ConnectionWatcher reports each published VPN state here: CONNECTED or not. */
    fun onConnectionChanged(connected: Boolean) {
        vpnConnected = connected
    }

    /** The end of an install that did not succeed (UpdateInstallReceiver): the same as cancelInstall. */
    fun finishInstall(showError: Boolean) = cancelInstall(showError)

    fun getPrefs(): UpdatePreferences {
        // The lazy factory runs once, on first access, and its result is cast on every call.
        return prefsLazy.value as UpdatePreferences
    }

    companion object {
        /**
         * Suspends the caller until FetchFeedLambda finishes on the IO dispatcher, then resumes in
         * the caller's context with its result.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        suspend fun fetchInBackground(viewModel: UpdateViewModel) = withContext(Dispatchers.IO, FetchFeedLambda(viewModel, null) as suspend CoroutineScope.() -> Result<List<Release>>)

        /** Boxes a result value (a value or a failure) the way a Kotlin Result return is boxed; FetchFeedLambda returns through it. */
        @JvmStatic
        fun boxResult(value: Any?): Any = Result.success(value)
    }

    fun showUpdatePrompt(activity: Activity, release: Release) {
        // The stored release is cleared because it is being shown now, and the prompt is marked as
        // visible.
        pendingUpdate = null
        promptVisible = true

        val tracker = analytics.get()
        val pairs = arrayOf(
            Pair("from_version", currentVersion),
            Pair("to_version", release.version)
        )
        // Records both versions, for example from_version 3.11.1 and to_version set to the offered
        // release.
        tracker.track("update_prompt_shown", mapOf(*pairs))

        // Takes the first locale in the configuration, which is the user's preferred language.
        val language = activity.resources.configuration.locales.get(0).language
        val strings = arrayOfNulls<String>(2)
        strings[0] = language.lowercase(Locale.ROOT)
        strings[1] = "en"
        val listIterator = strings.asList().iterator()

        // First non-blank release notes: device language, then English
        var localeSet2: String? = null
        while (true) {
            if (!listIterator.hasNext()) break
            val lang = listIterator.next() as String?
            var notes = release.notes.get(lang)
            var trimmedNotes: String? = notes?.toString()?.trim()
            // Blank notes count as missing: "  " trims to an empty string and becomes null, so the
            // loop moves on to "en". On a German device with only English notes, "de" gives null
            // and "en" is used; if neither has text, localeSet2 stays null.
            notes = if (trimmedNotes?.length == 0) null else trimmedNotes
            localeSet2 = notes
            if (notes != null) break
        }

        val actionTask = ActionTask(this, activity, release, 5)
        val switchAction = SwitchAction(20, this, release)

        // unicodeWrap isolates each version number so its order holds when it is inserted into
        // right-to-left text.
        val formatter = BidiFormatter.getInstance()
        val args: List<Any> = listOf(
            formatter.unicodeWrap(release.version),
            formatter.unicodeWrap(currentVersion)
        )

        // listOfNotNull drops the notes entry when none were found, which leaves only the two
        // resource strings in the body.
        val msg = JoinedText(
            listOfNotNull(
                ResourceText(2131952725, args),
                localeSet2?.let { RawText(it) },
                ResourceText(2131952736, listOf<Any>())
            )
        )

        val extra = Action(ResourceText(2131952737, listOf<Any>()), switchAction)
        // The secondary button has no handler attached.
        val secondary = Action(ResourceText(2131952734, listOf<Any>()))
        val primary = Action(ResourceText(2131952730, listOf<Any>()), actionTask)
        val body = ResourceText(2131952726, listOf<Any>())

        PopupPresenter.enqueue(
            activity,
            Message(
                DialogType.INFO,
                body,
                msg, null, null,
                primary,
                secondary,
                extra,
                IconType.DEFAULT, null, null, 8
            )
        )
    }

    fun checkForUpdates(host: FragmentActivity) {
        val job = downloadJob
        // While activeJob is still running, no new check starts.
        if (job != null && job.isActive) {
            return
        }
        val update = previousJob
        update?.cancel()
        previousJob = scope.launch { ManualUpdateCheck(this@UpdateViewModel)() }
    }

    fun cancelInstall(showError: Boolean) {
        val acc = progressDialog
        if (acc != null) {
            // Any exception from cancel is swallowed, so the reference and the preferences are
            // still reset below.
            runCatching {
                acc.cancel()
            }
        }

        progressDialog = null

        val a1 = getPrefs().prefs
        val editor = a1.edit()
        // commit writes synchronously, so the flag is stored before the next step runs. Each flag
        // gets its own editor and commit.
        editor.putLong("installing_version_code", 0L)
        editor.commit()

        val a2 = getPrefs().prefs
        val editor2 = a2.edit()
        editor2.putBoolean("reconnect_after_update", false)
        editor2.commit()

        if (showError) {
            // No dialog appears when showError is false or when the activity has been collected.
            activityRef?.get()?.let { act ->
                val err = DialogType.ERROR
                val title = ResourceText(2131952102, listOf<Any>())
                val body = ResourceText(2131952101, listOf<Any>())
                val close = ActionRunner(0)

                val retry = ResourceText(2131952184, listOf<Any>())
                val primary = Action(retry, close)
                PopupPresenter.enqueue(
                    act,
                    Message(
                        err,
                        title,
                        body, null, null,
                        primary, null, null, null, null, null, 8
                    )
                )
            }
        }
    }
}
