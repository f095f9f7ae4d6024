/*
 * The simple dialog message of the main screen's info dialogs (TrialInfoCoroutine), built by its
 * parts' names: no note rows, code, second button, picture or dismiss action, and blocking.
 */
package app.billing.offers

import app.dialog.Action
import app.dialog.DialogType
import app.dialog.Message
import app.dialog.ResourceText
import app.dialog.TextSource

/** A blocking [kind] dialog with [title], [body] and the one button [primary]. */
fun Message(kind: DialogType, title: ResourceText, body: TextSource?, primary: Action?): Message =
    Message(kind, title, body, emptyList(), null, primary, null, null, null, null, null, 0)
