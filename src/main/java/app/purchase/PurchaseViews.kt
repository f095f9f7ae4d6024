package app.purchase

import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.auth2.SignUpError
import app.auth2.SignupViewModel
import app.ui.util.StreamUtils

/**
 * Shows the sign-up step's outcome in [status]: the text of the error the last purchase ended in,
 * hidden while there is none; [showProgress] follows whether a sign-up step is running.
 */
fun Fragment.bindUi(status: TextView, viewModel: SignupViewModel, showProgress: (Boolean) -> Unit) {
    viewModel.messageState.observe(viewLifecycleOwner) { error ->
        status.isVisible = error is SignUpError
        status.text = if (error is SignUpError) StreamUtils.getErrorText(error, viewModel) else ""
    }
    viewModel.signupInProgress.observe(viewLifecycleOwner) { running -> showProgress(running == true) }
}

/**
 * Offers [retry] while a purchase the server refused is stored: tapping it hands that purchase
 * to the view model again instead of buying again, with the progress shown.
 */
fun Fragment.handleRetries(retry: Button, viewModel: SignupViewModel, showProgress: (Boolean) -> Unit) {
    viewModel.refusedResult.observe(viewLifecycleOwner) { retry.isVisible = viewModel.refusedPurchase() != null }
    retry.isVisible = viewModel.refusedPurchase() != null
    retry.setOnClickListener {
        val refused = viewModel.refusedPurchase() ?: return@setOnClickListener
        showProgress(true)
        viewModel.handlePurchase(refused.first, true, refused.second)
    }
}
