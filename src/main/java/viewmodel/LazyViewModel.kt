package viewmodel

import android.content.Context
import android.widget.LinearLayout
import androidx.core.text.BidiFormatter
import androidx.fragment.app.Fragment
import app.billing.ui.IconRes
import app.billing.ui.PortForwardViewModel
import app.billing.ui.SubmitFieldRequest
import app.billing.ui.ViewFactory
import app.ultra.Invite
import app.ultra.ServerPort
import app.ultra.UltraUser
import com.fenlano.app.R

/**
 * The user-actions helper of an Ultra user screen: builds the rows of what can be done for one
 * user (the ports forwarded to their devices and the row that forwards a new one) in the screen's
 * context, and hands the actions to the screen's [viewModel].
 */
class LazyViewModel(@JvmField val fragment: Fragment, @JvmField val viewModel: PortForwardViewModel) {
    @JvmField val context: Context = fragment.requireContext()
    @JvmField val bidiFormatter: BidiFormatter = BidiFormatter.getInstance()
    @JvmField val viewFactory = ViewFactory(context)

    fun formatString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    /**
     * Adds one row per port forwarded for [user] (the public port or range, the protocol, and the
     * device port it leads to), then, when [canForward] is set, the row that runs [onForward] to
     * forward a new port.
     */
    fun addActionRows(section: LinearLayout, user: UltraUser, canForward: Boolean, onForward: () -> Unit) {
        for (port in user.ports.filterIsInstance<ServerPort>()) {
            val range = if (port.portEnd != null) "${port.port}\u2013${port.portEnd}" else port.port.toString()
            val target = formatString(R.string.ultra_port_target, port.proto.value.uppercase(), port.devicePort)
            viewFactory.addListRow(section, IconRes(R.drawable.ultra_port_icon), bidiFormatter.unicodeWrap(range), target)
        }
        if (canForward) {
            viewFactory.addListRow(section, null, context.getString(R.string.ultra_port_forward), onClickAction = onForward)
        }
    }

    /**
     * The line under an invite's address on its sheet: the name it was sent to when there is one,
     * else that the invite is still pending.
     */
    fun describeInvite(invite: Invite): String =
        invite.name?.takeIf { it.isNotBlank() } ?: formatString(R.string.ultra_invite_pending)

    /** Asks the view model to refresh the screen's state (it does nothing without a membership). */
    fun observeReadyAndSubmit() {
        viewModel.reportState()
    }

    /** The screen's view model, under the name the field requests use. */
    val service: PortForwardViewModel get() = viewModel

    /** The label of a count item: the string [resId] formatted with [count]. */
    fun countLabel(resId: Int, count: Int): String = formatString(resId, count)

    /** The string [resId] in the screen's context. */
    fun label(resId: Int): String = context.getString(resId)

    /** Runs [request] for [port] through the view model, which shows the message it returns. */
    @Suppress("UNUSED_PARAMETER")
    fun launchFor(port: ServerPort, request: SubmitFieldRequest) {
        viewModel.launchAction { request() }
    }
}
