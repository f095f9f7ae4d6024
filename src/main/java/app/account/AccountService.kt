/*
 * Account actions of the main menu (created per activity by ActivityComponent.createService).
 * confirmDelete runs the deletion the menu's confirmation dialog asked for: a non-cancelable
 * progress dialog is shown while the account/delete call runs with the stored credentials; on
 * success the deletion is tracked and the home view model signs out (its logout event takes the
 * user to the login screen), otherwise a toast reports the failure.
 */
package app.account

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences
import app.auth.remote.ApiContext
import app.auth.remote.AuthRemoteService
import app.connection2.MainViewModel
import com.fenlano.app.R
import com.fenlano.app.data.model.request.LoginRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AccountService(
    @JvmField val userRepository: AuthRemoteService,
    @JvmField val prefs: AppPreferences,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val apiContext: ApiContext,
) {

    fun confirmDelete(fragment: Fragment, viewModel: MainViewModel) {
        val context = fragment.requireContext()
        val frame = FrameLayout(context)
        // -2 is wrap_content for both sizes and 17 centres the spinner in the frame.
        frame.addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, 17))
        frame.setPadding(0, 48, 0, 48)
        val dialog = AlertDialog.Builder(context).setView(frame).setCancelable(false).create()
        dialog.show()
        fragment.lifecycleScope.launch {
            val request = LoginRequestModel(prefs.getUserName(), prefs.getUserPassword())
            val deleted = runCatching {
                withContext(Dispatchers.IO) { userRepository.api.deleteAccount(request).blockingGet().isSuccessful }
            }.onFailure { Timber.e(it) }.getOrDefault(false)
            dialog.dismiss()
            if (deleted) {
                analytics.track("account_deleted", mapOf("source" to "menu"))
                viewModel.signOut()
            } else {
                Toast.makeText(context, R.string.error_generic, Toast.LENGTH_LONG).show()
            }
        }
    }
}
