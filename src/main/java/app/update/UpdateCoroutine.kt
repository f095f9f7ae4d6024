package app.update

import androidx.core.content.edit
import com.fenlano.app.ui.introTv.IntroTvActivity
import com.fenlano.app.ui.main.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * The automatic update check launched at start-up by app.di2.StartupConsumer: fetches the feed
 * once, stores the check time, and offers a release newer than the one the user skipped. The
 * release is kept in pendingUpdate and shown at once when the activity in front is the main or
 * the TV intro screen. A failure is only logged; no dialog appears for an automatic check.
 */
class UpdateCoroutine(private val viewModel: UpdateViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.checked) {
            return
        }
        viewModel.checked = true
        val result = viewModel.checkForUpdate()
        result.onSuccess { release ->
            viewModel.getPrefs().prefs.edit { putLong("last_check_ms", System.currentTimeMillis()) }
            if (release != null && release.versionCode > viewModel.getPrefs().prefs.getLong("skipped_version_code", 0L)) {
                viewModel.pendingUpdate = release
                val activity = viewModel.activityRef?.get()
                if (activity is MainActivity || activity is IntroTvActivity) {
                    viewModel.showUpdatePrompt(activity, release)
                }
            }
        }
        result.onFailure { error -> Timber.e(error, "Update check failed") }
    }
}
