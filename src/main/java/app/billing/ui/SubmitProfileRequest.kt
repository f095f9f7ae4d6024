/*
 * Reads the email, name and optional extra field texts only when invoked, and passes them to the
 * service's invite call. With no extra field, primary is null.
 */
package app.billing.ui

import android.widget.EditText
import viewmodel.LazyViewModel

class SubmitProfileRequest(
    private val binding: LazyViewModel,
    private val emailField: EditText,
    private val nameField: EditText,
    private val extraField: EditText?,
) {
    suspend operator fun invoke() =
        binding.service.invite(
            email = emailField.text.toString(),
            customer = nameField.text.toString(),
            primary = extraField?.text?.toString(),
        )
}
