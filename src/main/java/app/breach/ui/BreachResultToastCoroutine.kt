/*
 * Asks the view model for a result on the given email and shows a long toast only when that result
 * is a RefusedState and the fragment is still added. The message depends on the refusal code and
 * retry time: a formatted retry time for the two throttling codes, otherwise the fallback string.
 */
package app.breach.ui

import android.text.format.DateFormat
import android.widget.Toast
import app.auth.remote.BreachLambda
import app.auth.remote.RefusedState
import com.fenlano.app.ui.main.breach.BreachScannerFragment
import java.util.Date

suspend fun BreachResultToastCoroutine(fragment: BreachScannerFragment, email: String) {
    val viewModel = fragment.getViewModel()
    val result = viewModel.request(email, BreachLambda(viewModel, 1)) as? RefusedState
    if (result != null) {
        val code = result.code
        if (fragment.isAdded()) {
            val retryAt = result.retryAt
            val message = if (retryAt != null) {
                val trimmedCode = code
                // Only these two codes use retryAt, so any other code that carries a retry time
                // still falls back to the fallback string below.
                val retryMessage = if (trimmedCode == "mails" || trimmedCode == "rate_limited") {
                    // fails if parts has not been initialized yet
                    fragment.parts
                    // The time follows the device's 12 or 24 hour setting through
                    // DateFormat.getTimeFormat before it is wrapped into the resource string.
                    val format = DateFormat.getTimeFormat(fragment.requireContext()).format(Date.from(retryAt))
                    fragment.getString(2131951751, BreachViews.unicodeWrap(format))
                } else {
                    null
                }
                retryMessage ?: fragment.getString(2131951752)
            } else {
                fragment.getString(2131951752)
            }
            val context = fragment.requireContext()
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
