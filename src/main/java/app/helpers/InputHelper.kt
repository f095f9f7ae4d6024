package app.helpers

import android.view.View
import android.widget.TextView

/**
 * Shows the sign-up form's error line: the message, and the line with the box around it (the callers hide both
 * again once the form is valid).
 */
fun showErrorText(errorText: TextView, message: Int) {
    errorText.setText(message)
    errorText.visibility = View.VISIBLE
    (errorText.parent as? View)?.visibility = View.VISIBLE
}
