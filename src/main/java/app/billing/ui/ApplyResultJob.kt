package app.billing.ui

import account.AccountService
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import p2.e_2
import viewmodel.LazyViewModel

/**
 * Runs the producer and hides the progress spinner, then either shows the
 * resulting message with the button re-enabled, or dismisses the dialog when
 * there is no message.
 */
internal class ApplyResultJob(
	private val producer: suspend () -> Message?,
	private val views: AccountService,
	private val message: CharSequence,
	private val formatter: LazyViewModel,
) {
	suspend operator fun invoke() {
		// The spinner is hidden only after the producer returns; if it throws, the spinner stays
		// visible.
		val event = producer()
		val progress = views.progress as ProgressBar
		progress.visibility = View.GONE
		// A null event means success, so the dialog closes instead of showing a message.
		if (event != null) {
			val button = views.button as TextView
			val hint = views.message as TextView
			button.text = message
			// Re-enabled so the user can retry after a reported failure.
			button.isEnabled = true
			hint.text = (formatter.factory as ViewFactory).resolveMessage(event)
			hint.visibility = View.VISIBLE
		} else {
			(views.dialog as e_2).dismiss()
		}
	}
}
