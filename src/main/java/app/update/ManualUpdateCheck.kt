/*
 * Runs an update check the user asked for and reports the result in the current activity: a
 * release opens the update prompt, no release shows an up-to-date popup with the current version,
 * and a failure shows an error popup.
 */
package app.update

import androidx.core.content.edit
import app.dialog.Action
import app.dialog.DialogType
import app.dialog.IconType
import app.dialog.Message
import app.dialog.PopupPresenter
import app.dialog.ResourceText
import androidx.core.text.BidiFormatter
import timber.log.Timber
import com.fenlano.app.R

internal class ManualUpdateCheck(private val manager: UpdateViewModel) {
  /**
   * Without a live activity the result is dropped, including the last_check_ms stamp. Unlike the
   * automatic check, this path does not consult skipped_version_code and leaves nextCheckMs alone.
   * The version string is bidi-wrapped so it displays correctly in right-to-left text.
   */
  suspend operator fun invoke() { manager.checkForUpdate().also { result -> val activity = manager.activityRef?.get() ?: return@also; result.onSuccess { release -> manager.getPrefs().prefs.edit { putLong("last_check_ms", System.currentTimeMillis()) }; if (release != null) manager.showUpdatePrompt(activity, release) else PopupPresenter.enqueue(activity, Message(DialogType.INFO, ResourceText(R.string.app_updated, listOf<Any>()), ResourceText(R.string.you_already_have_the_latest_version, listOf(BidiFormatter.getInstance().unicodeWrap(manager.currentVersion))), null, null, Action(ResourceText(R.string.ok, listOf<Any>()), {}), null, null, null, null, null, 8)) }; result.onFailure { error -> Timber.e(error, "Update check failed"); PopupPresenter.enqueue(activity, Message(DialogType.ERROR, ResourceText(R.string.update_check_failed, listOf<Any>()), ResourceText(R.string.failed_to_check_for_updates_make_sure_you_have_a, listOf<Any>()), null, null, Action(ResourceText(R.string.ok, listOf<Any>()), {}), null, null, IconType.DEFAULT, null, null, 8)) } } }
}
