@file:JvmName("UltraCard")

package com.fenlano.app.ui.main.menu.blocks

import android.text.InputType
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.billing.ui.CancelInviteRequest
import app.billing.ui.LoadPageRequest
import app.billing.ui.Message
import app.billing.ui.ResendInviteRequest
import app.billing.ui.SetPrimaryFlagRequest
import app.billing.ui.SetSecondaryFlagRequest
import app.billing.ui.submitFromSheet
import app.billing.ui.ViewFactory
import app.dialog.Action
import app.dialog.DialogType
import app.dialog.PopupPresenter
import app.dialog.RawText
import app.dialog.ResourceText
import app.login.SwitchAction
import app.menu.MenuSwitchHandler
import app.ultra.DataUpdated
import app.ultra.Invite
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentMenuBlocksBinding
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import viewmodel.LazyViewModel

/**
 * The menu's Ultra card. The owner of an Ultra server sees its overview (LoadPageRequest): the seats taken, each user
 * (a tap opens the user's page: SwitchAction 17 hands the user to MenuSwitchHandler, whose last case navigates with
 * ultra_user), the pending invites (resend, cancel), a new invite, the owner's name and e-mail, peer-to-peer and
 * threat protection; every account with a membership can leave. The actions go through the account view model
 * (PortForwardViewModel); a refusal shows its message.
 */
fun addUltraCard(fragment: MenuBlocksFragment, binding: FragmentMenuBlocksBinding) {
    val memberships = fragment.getMainViewModel().ultraManager.memberships.value
    if (!memberships.hasAny()) return
    val owner = fragment.accountViewModel
    fragment.addHeader(binding, R.string.menu_ultra)
    val page = owner.result.value
    if (memberships.own != null && page != null) {
        val server = page.server
        fragment.addRow(binding, fragment.getString(R.string.menu_ultra_seats, server.name ?: "", page.users.size, server.seats), null)
        for (user in page.users) {
            fragment.addRow(binding, user.name ?: user.email) { SwitchAction(17, MenuSwitchHandler(fragment, 8), user).invoke() }
        }
        for (invite in page.invites) {
            fragment.addRow(binding, fragment.getString(R.string.menu_ultra_invited, invite.email)) { openInvite(fragment, invite) }
        }
        fragment.addRow(binding, fragment.getString(R.string.menu_ultra_invite)) {
            openSheet(fragment, R.string.menu_ultra_invite, R.string.menu_ultra_send, R.string.menu_ultra_email_hint, R.string.menu_ultra_name_hint) {
                owner.invite(it[0], it[1], null)
            }
        }
        fragment.addRow(binding, fragment.getString(R.string.menu_ultra_owner_name, server.ownerName ?: "")) {
            openSheet(fragment, R.string.menu_ultra_rename, R.string.menu_ultra_save, R.string.menu_ultra_name_hint) { owner.submitName(it[0]) }
        }
        fragment.addRow(binding, fragment.getString(R.string.menu_ultra_change_email)) {
            openSheet(fragment, R.string.menu_ultra_change_email, R.string.menu_ultra_save, R.string.menu_ultra_email_hint) { owner.submitEmail(it[0]) }
        }
        fragment.addSwitch(binding, R.string.menu_ultra_p2p, server.p2p) { checked ->
            runAction(fragment) { owner.toErrorMessage(SetPrimaryFlagRequest(owner, checked as Boolean)()) }
        }
        fragment.addSwitch(binding, R.string.menu_ultra_threat_protection, server.threatProtection) { checked ->
            runAction(fragment) { owner.toErrorMessage(SetSecondaryFlagRequest(owner, checked as Boolean)()) }
        }
    }
    fragment.addRow(binding, fragment.getString(R.string.menu_ultra_leave)) { runAction(fragment) { owner.leave() } }
}

/** Loads the owner's overview while the menu shows: now, when the memberships change, and after each change of it. */
fun loadUltraPage(fragment: MenuBlocksFragment) {
    val owner = fragment.accountViewModel
    val memberships = fragment.getMainViewModel().ultraManager.memberships
    collectWhileShown(fragment, memberships) {
        if (it.own != null) fragment.viewLifecycleOwner.lifecycleScope.launch { LoadPageRequest(owner, it)() }
    }
    collectWhileShown(fragment, owner.eventFlow.filterIsInstance<DataUpdated>()) {
        fragment.viewLifecycleOwner.lifecycleScope.launch { LoadPageRequest(owner, memberships.value)() }
    }
}

/** Runs [action] while the menu shows; the message it returns, if any, is queued as an error popup. */
private fun runAction(fragment: MenuBlocksFragment, action: suspend () -> Message?) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        val message = action() ?: return@launch
        val text = ViewFactory(fragment.requireContext()).resolveMessage(message)
        PopupPresenter.enqueue(fragment.requireActivity(), app.dialog.Message(DialogType.ERROR, null, RawText(text), null, null,
            Action(ResourceText(2131952668, listOf<Any>())), null, null, null, null, null, 4056))
    }
}

/**
 * A sheet with one field per hint and a [button] that runs [submit] with their texts; it closes when [submit] returns
 * no message, else shows the message above the button.
 */
private fun openSheet(fragment: MenuBlocksFragment, title: Int, button: Int, vararg hints: Int, submit: suspend (List<String>) -> Message?) {
    val factory = ViewFactory(fragment.requireContext())
    val fields = ArrayList<EditText>()
    val sheet = factory.createProgressSheet(fragment.requireActivity(), fragment.getString(title), null, fragment.getString(button)) { column ->
        for (hint in hints) {
            val field = factory.createEditText(InputType.TYPE_CLASS_TEXT, fragment.getString(hint))
            fields.add(field)
            column.addView(field, factory.topMarginParams(10))
        }
    }
    submitFromSheet(sheet, fragment, factory) { submit(fields.map { it.text.toString() }) }
    sheet.dialog.show()
}

/** An invite's sheet: its address, to whom it went (LazyViewModel.describeInvite), resend and cancel. */
private fun openInvite(fragment: MenuBlocksFragment, invite: Invite) {
    val owner = fragment.accountViewModel
    val actions = LazyViewModel(fragment, owner)
    val factory = actions.viewFactory
    val sheet = factory.createProgressSheet(fragment.requireActivity(), invite.email, actions.describeInvite(invite),
        fragment.getString(R.string.menu_ultra_resend)) {}
    sheet.container.addView(factory.createButton(fragment.getString(R.string.menu_ultra_cancel_invite),
        fragment.requireContext().getColor(R.color.ultra_field_fill), false) {
        sheet.dialog.dismiss()
        runAction(fragment) { owner.toErrorMessage(CancelInviteRequest(owner, invite)()) }
    }, factory.topMarginParams(10))
    sheet.actionButton.setOnClickListener {
        sheet.dialog.dismiss()
        runAction(fragment) { owner.toErrorMessage(ResendInviteRequest(owner, invite)()) }
    }
    sheet.dialog.show()
}
