/*
 * Runs the address check for the input form, then updates the form's views with the outcome. A
 * null result counts as success: the form is marked submitting, the input, send and submit views
 * are hidden, and the keyboard is closed. Any other result leaves the form in place and shows a
 * message in resultView, chosen by the refusal code. Nothing is touched if anchor is null or the
 * fragment is no longer added.
 */
package app.breach.ui

import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.auth.remote.BreachLambda
import com.fenlano.app.data.model.request.BreachRequestModel
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import app.auth.remote.RefusedState
import kotlin.jvm.internal.Ref
import java.util.Date

suspend fun SendFormUpdateCoroutine(
    fragment: BreachInputFragment,
    email: String,
    anchor: View?,
    send: Ref.ObjectRef<Any>,
    titleView: TextView,
    summaryView: EditText,
    submitView: TextView,
    resultView: TextView
) {
    val viewModel = fragment.store
    val result = viewModel.checkAddress(email, BreachLambda(viewModel, 0) as (BreachRequestModel) -> Single<Response<ResponseBody>>)
    if (anchor != null && fragment.isAdded()) {
        ((send.element as TextView)).setAlpha(1.0f)
        if (result == null) {
            fragment.submitting = true
            titleView.setText(fragment.getString(2131951765))
            summaryView.setVisibility(View.GONE)
            ((send.element as TextView)).setVisibility(View.GONE)
            submitView.setVisibility(View.GONE)
            // The keyboard is hidden through the summary field's window token, which stays valid
            // even though that field was just set to GONE.
            val inputMethodManager = fragment.requireContext().getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(summaryView.getWindowToken(), 0)
        } else {
            // A non-null result that is not a RefusedState yields a null code and so gets the
            // fallback message.
            val refused = result as? RefusedState
            val code = refused?.code
            val message = when (code) {
                "duplicate", "exists" -> fragment.getString(2131951748)
                "declined" -> fragment.getString(2131951747)
                "invalid" -> fragment.getString(2131951749)
                "limit" -> fragment.getString(2131951750)
                "mails", "rate_limited" -> {
                    // With code "rate_limited" and retryAt set, the time is formatted into the
                    // retry string; with retryAt null, the fallback string is used instead.
                    val instant = (result as RefusedState).retryAt
                    val formatted = if (instant != null) {
                        val time = DateFormat.getTimeFormat(fragment.requireContext()).format(Date.from(instant))
                        fragment.requireContext()
                        fragment.getString(2131951751, BreachViews.unicodeWrap(time))
                    } else null
                    formatted ?: fragment.getString(2131951752)
                }
                null -> fragment.getString(2131951752)
                else -> fragment.getString(2131951752)
            }
            resultView.setText(message)
            resultView.setVisibility(View.VISIBLE)
        }
    }
}
