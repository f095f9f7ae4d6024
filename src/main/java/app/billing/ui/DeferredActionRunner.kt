package app.billing.ui

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth.AccountService
import app.ultra.CryptoIdEntry
import app.ultra.MembershipData
import app.ultra.PortProtocol
import app.ultra.UltraUser
import com.fenlano.app.R
import kotlinx.coroutines.launch
import viewmodel.LazyViewModel

/**
 * A row action of the Ultra user screen, run when its row is tapped. Action 1 opens the sheet
 * that forwards a port of [server] to a device of [user]: the public port (or the first and last
 * of a range), the protocol and the device port are entered there, and the sheet closes once the
 * port is open or shows the error it got.
 */
class DeferredActionRunner(
    private val actions: LazyViewModel,
    private val user: UltraUser,
    private val server: MembershipData,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        if (action != 1) return
        val factory = actions.viewFactory
        val context = actions.context
        lateinit var fromField: EditText
        lateinit var toField: EditText
        lateinit var deviceField: EditText
        var protocol = PortProtocol.entries[0]
        val sheet = factory.createProgressSheet(
            actions.fragment.requireActivity(),
            context.getString(R.string.ultra_port_forward),
            server.name,
            context.getString(R.string.ultra_port_forward_button),
        ) { container ->
            fromField = factory.createEditText(InputType.TYPE_CLASS_NUMBER, context.getString(R.string.ultra_port_from_hint))
            toField = factory.createEditText(InputType.TYPE_CLASS_NUMBER, context.getString(R.string.ultra_port_to_hint))
            deviceField = factory.createEditText(InputType.TYPE_CLASS_NUMBER, context.getString(R.string.ultra_port_device_hint))
            // Each tap on the protocol moves on to the next one, after the last back to the first.
            val protocolView = factory.createTextView(protocol.value.uppercase(), 17.0F, R.color.ultra_text_primary, true)
            protocolView.setOnClickListener {
                protocol = PortProtocol.entries[(protocol.ordinal + 1) % PortProtocol.entries.size]
                protocolView.text = protocol.value.uppercase()
            }
            for (view in listOf(fromField, toField, protocolView, deviceField)) {
                container.addView(view, factory.topMarginParams(10))
            }
        }
        // The port goes to the server's first crypto id, the one its devices share.
        val cryptoId = (server.cryptoIds.firstOrNull() as? CryptoIdEntry)?.id ?: 0
        submitFromSheet(sheet, actions.fragment, factory) {
            actions.viewModel.openPort(
                user,
                fromField.text.toString(),
                toField.text.toString(),
                protocol,
                cryptoId,
                deviceField.text.toString(),
            )
        }
        sheet.dialog.show()
    }
}

/**
 * Runs [submit] from the sheet's button while [fragment]'s view lives, with the progress shown over the button: the
 * sheet closes when [submit] returns no message, else shows the message above the button.
 */
fun submitFromSheet(sheet: AccountService, fragment: Fragment, factory: ViewFactory, submit: suspend () -> Message?) {
    sheet.actionButton.setOnClickListener {
        sheet.errorText.visibility = View.GONE
        sheet.progressView.visibility = View.VISIBLE
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val message = submit()
            sheet.progressView.visibility = View.GONE
            if (message == null) {
                sheet.dialog.dismiss()
            } else {
                sheet.errorText.text = factory.resolveMessage(message)
                sheet.errorText.visibility = View.VISIBLE
            }
        }
    }
}
