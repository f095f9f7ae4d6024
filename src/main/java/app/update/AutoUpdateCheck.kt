/*
 * Runs an unattended update check, keeps any release newer than the skipped version as pending,
 * and shows it only when one of three activities is current.
 */
package app.update

import android.os.SystemClock
import androidx.core.content.edit
import app.util.AppLogger
import com.fenlano.app.ui.intro.IntroActivity
import com.fenlano.app.ui.introTv.IntroTvActivity
import com.fenlano.app.ui.main.MainActivity

internal class AutoUpdateCheck(private val manager: UpdateViewModel) {
  /**
   * Success resets nextCheckMs to 0 and stamps last_check_ms with wall-clock time, while failure
   * stores boot-relative elapsedRealtime instead. A missing skip key reads as 0, so any positive
   * versionCode qualifies.
   */
  suspend operator fun invoke() { manager.checkForUpdate().also { result -> result.onSuccess { release -> manager.prefs().preferences.edit { putLong("last_check_ms", System.currentTimeMillis()) }; manager.nextCheckMs = 0L; if (release != null) { val skipped = manager.prefs().preferences.getLong("skipped_version_code", 0L); if (release.versionCode > skipped) { manager.pendingRelease = release; manager.activityRef?.get().let { activity -> if (activity is MainActivity || activity is IntroActivity || activity is IntroTvActivity) { manager.showUpdate(activity, release) } } } } }; result.onFailure { error -> AppLogger.error(error, "Update check failed"); manager.nextCheckMs = SystemClock.elapsedRealtime() } } }
}
