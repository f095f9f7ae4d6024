package app.billing.ui

import android.widget.EditText
import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation
import viewmodel.LazyViewModel

class SubmitFieldRequest(
    private val binding: LazyViewModel,
    private val field: EditText,
) {
    /** Built from a holder whose element is the field; the continuation is unused. */
    constructor(binding: LazyViewModel, holder: Ref.ObjectRef<*>, continuation: Continuation<*>?) :
        this(binding, holder.element as EditText)

    /**
     * Text is read at call time, so later edits to the field are included.
     */
    suspend operator fun invoke() =
        binding.service.submitEmail(
            field.text.toString(),
        )
}
