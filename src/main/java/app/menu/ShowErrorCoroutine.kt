/*
 * Asks the account view model to leave. If that returns an error message, the message is shown as
 * an error dialog with a single primary button and the function stops there. Otherwise it either
 * suggests payment, presenting a WelcomeSheet from the callback, or dismisses, depending on
 * showPaySuggestion.
 */
package app.menu

import android.view.LayoutInflater
import app.billing.ui.ResIdMessage
import app.billing.ui.TextMessage
import app.dialog.Action
import app.dialog.DialogType
import app.dialog.Message
import app.dialog.RawText
import app.dialog.ResourceText
import com.fenlano.app.R
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment

private suspend fun MenuBlocksFragment.showError(showPaySuggestion: Boolean) {
        val errorMessage = accountViewModel.leave()
        if (errorMessage != null) {
            val context = requireContext()
            LayoutInflater.from(context)
            val density = context.resources.displayMetrics.density
            // Used as an expression, this when must cover every case, so these two branches are
            // all the message kinds the compiler allows: raw text, or a string resource resolved
            // through the context.
            val text = when (errorMessage) {
                is TextMessage -> errorMessage.text
                is ResIdMessage -> context.getString(errorMessage.resId)
            }
            showMessage(
                Message(
                    DialogType.ERROR,
                    null,
                    RawText(text),
                    primary = Action(ResourceText(R.string.btn_paper, listOf())),
                )
            )
            // Returning here keeps the payment-or-dismiss step from running after an error has
            // been shown.
            return
        }
        if (showPaySuggestion) {
            val activity = requireActivity()
            vpnViewModel.suggestPayment { WelcomeSheet(this, activity).present() }
        } else {
            vpnViewModel.dismiss()
        }
    }
