/*
 * Reads the port-forwarding dialog's inputs from shared Ref holders when invoked and passes them,
 * with the connection, to PortForwardViewModel.openPort, returning its error message or null on
 * success.
 */
package app.billing.ui

import android.widget.EditText
import app.ultra.Protocol
import app.ultra.UltraUser
import kotlin.jvm.internal.Ref
import viewmodel.LazyViewModel

/** Carries the values gathered by the port forwarding dialog into [PortForwardViewModel]. */
class OpenPortAction(
    private val holder: LazyViewModel,
    private val connection: UltraUser,
    private val fromField: Ref.ObjectRef<EditText>,
    private val toField: Ref.ObjectRef<EditText>,
    private val protocolField: Ref.ObjectRef<Protocol>,
    private val cryptoId: Ref.IntRef,
    private val deviceField: Ref.ObjectRef<EditText>,
) {
    /**
     * Holders are read only now, so the latest entries are used; an unset from, to or device
     * holder throws UninitializedPropertyAccessException.
     */
    suspend fun invoke(): Message? {
        val viewModel = holder.viewModel as PortForwardViewModel
        val from = fromField.element
            ?: throw UninitializedPropertyAccessException("lateinit property from has not been initialized")
        val fromPort = from.text.toString()
        val to = toField.element
            ?: throw UninitializedPropertyAccessException("lateinit property to has not been initialized")
        val toPort = to.text.toString()
        val protocol = protocolField.element
        val crypto = cryptoId.element
        val device = deviceField.element
            ?: throw UninitializedPropertyAccessException("lateinit property device has not been initialized")
        val toAddress = device.text.toString()
        // Port and device text go through unparsed; openPort leaves out any that are not numbers.
        return viewModel.openPort(
            connection = connection,
            fromPort = fromPort,
            toPort = toPort,
            protocol = protocol,
            cryptoId = crypto,
            toAddress = toAddress,
        )
    }
}
