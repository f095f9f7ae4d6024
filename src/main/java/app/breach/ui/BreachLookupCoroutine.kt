package app.breach.ui

import android.widget.Toast
import app.auth.remote.BreachLambda
import com.fenlano.app.data.model.request.BreachRequestModel
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import com.fenlano.app.ui.main.breach.BreachScannerFragment

/**
 * Requests a breach lookup for the email, then shows a toast on any non-null result, or resets the
 * screen when the lookup came back null.
 */
suspend fun BreachLookupCoroutine(fragment: BreachScannerFragment, email: String) {
    val viewModel = fragment.getViewModel()
    val result = viewModel.checkAddress(email, BreachLambda(viewModel, 2) as (BreachRequestModel) -> Single<Response<ResponseBody>>)
    if (fragment.isAdded()) {
        if (result != null) {
            val context = fragment.requireContext()
            Toast.makeText(context, 2131951752, Toast.LENGTH_LONG).show()
        } else if (fragment.selectedEmail == email) {
            fragment.resetForNoBreach()
        }
    }
}

/**
 * The lookup above as the body the scanner screen launches in its view scope. The completion
 * argument is the one the launch passes itself and is not kept.
 */
class BreachLookupCoroutine(
    private val fragment: BreachScannerFragment,
    private val email: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = BreachLookupCoroutine(fragment, email)
}
