package com.fenlano.app.ui.ultra

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences
import app.billing.ui.ActionRunner
import app.billing.ui.TextChangeWatcher
import app.billing.ui.ViewFactory
import app.billing.ui.ultraJoinCoroutine
import app.di2.AppComponent
import app.ultra.ApiClient
import app.ultra.UltraManager
import com.fenlano.app.R
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch

/**
 * Joins an Ultra membership with the e-mail address an invite went to and the invite's code.
 * LoginActivity starts it, with "ultra_join_email" and "ultra_join_code" filled from a join link
 * when there is one. A join that creates an account signs in and opens the main screen; a join
 * for an existing account hands the e-mail back with RESULT_OK.
 */
class UltraJoinActivity : AppCompatActivity() {

    lateinit var repository: ApiClient
    lateinit var prefs: AppPreferences
    lateinit var store: UltraManager
    lateinit var analytics: AnalyticsTracker

    /** Builds the views of this screen; a lateinit field, which Java callers read directly. */
    lateinit var parts: ViewFactory

    /** The code field; a lateinit field, which Java callers read directly. */
    lateinit var codeField: EditText

    /**
     * Set while the code is rewritten into its formatted form, so the text watcher does not
     * handle its own change.
     */
    @JvmField var destroyed = false

    lateinit var emailField: EditText
    lateinit var errorText: TextView
    lateinit var join: TextView
    lateinit var progress: ProgressBar

    /** True from a submit until its answer has been handled. */
    var submitting = false

    /** The e-mail address as typed. */
    val email: String get() = emailField.text.toString()

    /** The code as shown, with its dash. */
    val code: String get() = codeField.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        repository = component.sessionApi.get() as ApiClient
        store = component.preferenceStore.get() as UltraManager
        analytics = component.networkInfo.get() as AnalyticsTracker
        prefs = component.createAppContext()

        val factory = ViewFactory(this)
        parts = factory
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(factory.dpToPx(24), factory.dpToPx(32), factory.dpToPx(24), factory.dpToPx(24))
        }
        content.addView(factory.createTextView(getString(R.string.ultra_join_title), 26f, 2131100627, true))
        content.addView(factory.createTextView(getString(R.string.ultra_join_subtitle), 15f, 2131100626, false), factory.topMarginParams(10))
        emailField = factory.createEditText(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, getString(R.string.ultra_join_email_hint))
        content.addView(emailField, factory.topMarginParams(20))
        val codeInput = factory.createEditText(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, getString(R.string.ultra_join_code_hint))
        codeField = codeInput
        content.addView(codeInput, factory.topMarginParams(12))
        errorText = factory.createTextView("", 14f, 2131099697, false).apply { visibility = View.GONE }
        content.addView(errorText, factory.topMarginParams(12))
        val buttonFrame = FrameLayout(this)
        join = factory.createButton(getString(2131952642), getColor(2131100623), true) { submit() }
        buttonFrame.addView(join, FrameLayout.LayoutParams(-1, -2))
        progress = ProgressBar(this).apply { visibility = View.GONE }
        buttonFrame.addView(progress, FrameLayout.LayoutParams(factory.dpToPx(28), factory.dpToPx(28), Gravity.CENTER))
        content.addView(buttonFrame, factory.topMarginParams(20))
        setContentView(ScrollView(this).apply { addView(content) })

        emailField.setText(intent.getStringExtra("ultra_join_email").orEmpty())
        codeInput.setText(intent.getStringExtra("ultra_join_code").orEmpty())
        emailField.addTextChangedListener(TextChangeWatcher(0, ActionRunner(this, 1)))
        // Kind 2 rewrites the code into its formatted form before looking up.
        codeInput.addTextChangedListener(TextChangeWatcher(0, ActionRunner(this, 2)))
        updateViews()
    }

    /** Whether both fields are filled in well enough to send. */
    fun isFormValid(): Boolean =
        email.trim().contains("@") && code.count { it.isLetterOrDigit() } == CODE_LENGTH

    /** Re-checks the form after an edit. */
    fun lookupTarget() {
        errorText.visibility = View.GONE
        updateViews()
    }

    /** Enables the join button only for a complete form while nothing is being sent. */
    fun updateViews() {
        join.isEnabled = isFormValid() && !submitting
        join.alpha = if (join.isEnabled) 1f else 0.5f
    }

    fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    /** Sends the join, showing progress until the answer is handled. */
    fun submit() {
        if (submitting || !isFormValid()) return
        submitting = true
        errorText.visibility = View.GONE
        progress.visibility = View.VISIBLE
        join.text = ""
        updateViews()
        val email = email
        val code = code
        lifecycleScope.launch { ultraJoinCoroutine(email, code) }
    }

    companion object {
        /** Placeholder the generated helpers read before each call; carries no meaning. */
        const val NONE = 0

        /** Letters and digits in a complete code (shown as XXXX-XXXX). */
        const val CODE_LENGTH = 8

        /**
         * The local check of a join: a message to show, or null when the e-mail address and code
         * may be sent.
         */
        @JvmStatic
        suspend fun checkJoin(activity: UltraJoinActivity, email: String?, code: String?): String? {
            if (email.isNullOrBlank() || !email.trim().contains("@")) {
                return activity.getString(R.string.ultra_join_bad_email)
            }
            if (code.isNullOrEmpty() || code.count { it.isLetterOrDigit() } != CODE_LENGTH) {
                return activity.getString(R.string.ultra_join_bad_code)
            }
            return null
        }
    }
}
