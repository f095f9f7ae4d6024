@file:JvmName("Screens")

package utils

import android.content.Context
import android.util.Patterns
import android.widget.Toast
import com.fenlano.app.R
import com.fenlano.app.util.configure
import androidx.fragment.app.Fragment

/** The breach scanner page's set-up: the insets of the other menu pages. */
fun Fragment.setupScreen() = configure()

fun showToast(context: Context, messageRes: Int) {
    Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
}

fun showToastMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/** 0 for a valid address, else the text of what is wrong with it (empty or not an address). */
fun validateEmail(context: Context?, email: String): Int = when {
    email.isEmpty() -> R.string.error_email_empty
    !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.error_email_invalid
    else -> 0
}
