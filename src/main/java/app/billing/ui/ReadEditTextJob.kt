package app.billing.ui

import android.widget.EditText
import kotlin.jvm.internal.Ref.ObjectRef

/** Reads the field's current text and passes it to [source]. */
internal class ReadEditTextJob(
        private val source: suspend (String) -> Any?,
		private val fieldRef: ObjectRef<EditText?>
) {
	suspend operator fun invoke(): Any? {
		// An unset field throws the same exception Kotlin raises for an uninitialized lateinit
		// property.
		val field = fieldRef.element
				?: throw UninitializedPropertyAccessException("lateinit property field has not been initialized")
		return source(field.text.toString())
	}
}
