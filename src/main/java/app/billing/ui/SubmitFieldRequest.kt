package app.billing.ui

import android.widget.EditText

class SubmitFieldRequest(
    private val binding: LazyViewModel,
    private val field: EditText,
) {
    /**
     * Text is read at call time, so later edits to the field are included.
     */
    suspend operator fun invoke() =
        binding.service.submitEmail(
            field.text.toString(),
        )
}
