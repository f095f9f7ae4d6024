package app.update

import androidx.core.content.edit
import app.dialog.Action
import app.dialog.DialogType
import app.dialog.IconType
import app.dialog.Message
import app.dialog.PopupPresenter
import app.dialog.ResourceText
import app.text.HtmlFormatter
import app.util.AppLogger
import com.fenlano.app.R

internal class ManualUpdateCheck(private val manager: UpdateViewModel) {
  suspend operator fun invoke() { manager.checkForUpdate().also { result -> val activity = manager.activityRef?.get() ?: return@also; result.onSuccess { release -> manager.prefs().preferences.edit { putLong("last_check_ms", System.currentTimeMillis()) }; if (release != null) manager.showUpdate(activity, release) else PopupPresenter.enqueue(activity, Message(kind = DialogType.INFO, title = ResourceText(R.string.app_updated), body = ResourceText(R.string.you_already_have_the_latest_version, listOf(HtmlFormatter.getInstance().wrap(manager.label))), primary = Action(label = ResourceText(R.string.ok), run = {}))) }; result.onFailure { error -> AppLogger.error(error, "Update check failed"); PopupPresenter.enqueue(activity, Message(kind = DialogType.ERROR, title = ResourceText(R.string.update_check_failed), body = ResourceText(R.string.failed_to_check_for_updates_make_sure_you_have_a), primary = Action(label = ResourceText(R.string.ok), run = {}), picture = IconType.DEFAULT)) } } }
}
