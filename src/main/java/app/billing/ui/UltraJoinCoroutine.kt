/*
 * Submits an email and code join request from UltraJoinActivity and routes each outcome. The input
 * is first validated by checkJoin, and a non-null result is shown as an error without sending
 * anything. Otherwise the payload is posted through the repository. A Created body that carries
 * credentials is stored in prefs and store before MainActivity replaces the whole task. An empty
 * success hands the email back to the caller as the activity result. Every path that stays on the
 * screen ends by resetting the submit state, the progress bar and the button label.
 */
package app.billing.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.auth.remote.ResponseMapper
import app.network.api.GsonHolder
import app.ultra.Created
import app.ultra.EmptyResult
import app.ultra.Refused
import app.ultra.Success
import app.ultra.UnknownError
import com.fenlano.app.data.model.response.StatusResponseModel
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.ultra.UltraJoinActivity

suspend fun UltraJoinActivity.ultraJoinCoroutine(email: String, code: String) {
    val error = UltraJoinActivity.checkJoin(this, email, code)
    if (error != null) {
        showError(error)
    } else {
        // The email is trimmed for the request, but the untrimmed email is what goes back in the
        // EmptyResult extra.
        val payload = buildMap {
            put("email", email.trim())
            put("code", code)
        }
        when (val result = repository.post("join/v1/", payload, ResponseMapper(4))) {
            is Success -> {
                when (val response = result.value) {
                    is Created -> {
                        // A body that fails to parse becomes null instead of throwing, so it ends
                        // in the same error as a body that lacks a username or password.
                        val status = runCatching {
                            GsonHolder.moshi.adapter(StatusResponseModel::class.java).fromJson(response.body)
                        }.getOrNull()
                        val username = status?.username
                        val password = status?.password
                        if (status != null && !username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                            prefs.userName = status.username
                            prefs.userPassword = status.password
                            // Id lists are written only when the response includes them; absent
                            // lists cause no call.
                            status.cryptoids?.let(prefs::saveCryptoIds)
                            status.obfsids?.let(prefs::saveObfsIds)
                            store.handleStatus(status.status, status.ultra, status.ultraShared, status.ultraSales)
                            val loginName = status.username
                            analytics.trackLoginSucceeded(loginName, "email_code")
                            startActivity(
                                Intent(this, MainActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            )
                            // Returning here skips the reset at the end, because the activity is
                            // being closed.
                            finishAffinity()
                            return
                        } else {
                            showError(getString(2131952707))
                        }
                    }

                    // An empty success returns the entered email to the calling activity rather
                    // than logging in here.
                    EmptyResult -> {
                        setResult(Activity.RESULT_OK, Intent().putExtra("ultra_join_email", email))
                        finish()
                        return
                    }
                }
            }

            is Refused -> {
                // A null or blank server description falls back to a resource string, so the user
                // never sees an empty message.
                val errMsg = result.description?.takeIf { it.isNotBlank() }?.let(::TextError) ?: ResourceError(2131952707)
                showError(parts.resolveMessage(errMsg))
            }

            UnknownError -> {
                showError(parts.resolveMessage(ResourceError(2131952660)))
            }

            else -> {
                showError(parts.resolveMessage(ResourceError(2131952707)))
            }
        }
    }
    // Reached after a validation error or any failed response, this re-enables the button so the
    // user can try again.
    submitting = false
    progress.visibility = View.GONE
    join.text = getString(2131952642).uppercase()
    updateViews()
}
