/*
 * Runs a device sign-in where the user approves this device elsewhere by scanning a QR code or
 * typing a short code. The start response is checked and turned into one of three outcomes, and
 * only a fully valid start goes on. That start publishes a Showing state with the code, the QR
 * link, the host to display and a deadline. The code then sleeps for the server's interval and
 * polls, in that order, until the result is approved, denied or expired, or the deadline passes.
 * Each path ends by writing resultState, and approval also writes loginResult.
 */
package app.login

import android.os.SystemClock
import app.auth.remote.Approved
import app.auth.remote.ActivationCodes
import app.auth.remote.DenialStatus
import app.auth.remote.DeviceAuthStarted
import app.auth.remote.DeviceStartFailed
import app.auth.remote.DeviceStartNotFound
import app.auth.remote.ExpiredPoll
import app.auth.remote.PendingPoll
import app.auth.remote.SlowDown
import app.auth.remote.UnknownPoll
import com.fenlano.app.R
import com.fenlano.app.data.model.request.DeviceStartRequestModel
import java.util.Locale
import kotlinx.coroutines.delay

internal suspend fun AuthViewModel.deviceLoginPoll(clientId: String, platform: String) {
  val set =
      userRepository.startDevice(DeviceStartRequestModel(clientId, platform,
          Locale.getDefault().language))
  val auth = when (set.status) {
    "not_found" -> DeviceStartNotFound
    "success" -> {
      // A blank device code counts as missing, and each later value is computed only when the one
      // before it exists, so any missing piece gives DeviceStartFailed.
      val deviceCode = set.deviceCode?.takeIf { !it.isBlank() }
      val code = if (deviceCode == null) null else ActivationCodes.a(set.userCode)
      // Only an https link is accepted for the QR code.
      val short = if (code == null) null
      else set.verificationUriComplete?.takeIf { it.startsWith("https://") }
      // Non-positive timings fall back to defaults: expiresIn 0 becomes 600 seconds and interval
      // -1 becomes 5 seconds.
      if (deviceCode == null || code == null || short == null) DeviceStartFailed else DeviceAuthStarted(
          deviceCode,
          code,
          short,
          // the shown host drops the scheme and a leading "www."
          (set.verificationUri?.takeIf { !it.isBlank() } ?: "https://provider.example/tv")
              .removePrefix("https://")
              .removePrefix("www."),
          set.expiresIn.takeIf { it > 0 } ?: 600,
          set.interval.takeIf { it > 0 } ?: 5)
    }
    else -> DeviceStartFailed
  }
  val starting = when (auth) {
    is DeviceAuthStarted -> auth
    // Not found clears the state with null instead of showing an error.
    DeviceStartNotFound -> {
      resultState.value = null
      return
    }
    else -> {
      resultState.value = Ended(R.string.login_qr_error)
      return
    }
  }
  // elapsedRealtime is monotonic, so changes to the wall clock don't move the deadline; expiresIn
  // 600 puts it 600000 ms ahead.
  val expiresAt = SystemClock.elapsedRealtime() + starting.expiresIn * 1000L
  resultState.value = Showing(
      expiresAt,
      starting.userCode,
      starting.qrAddress,
      starting.shortAddress)
  var delaySec = starting.interval
  while (true) {
    // The sleep comes before each poll, so the first poll happens one interval after the code is
    // shown.
    delay(delaySec * 1000L)
    // The deadline is checked after waking and before polling, and leaving the loop this way shows
    // the expired message below.
    if (SystemClock.elapsedRealtime() >= expiresAt) break
    val poll =
        userRepository.pollDeviceCode(starting.deviceCode)
    // On slow_down the delay only grows: with delaySec 5, a server interval of 3 gives 10 and 8
    // gives 8.
    val pending = when (poll.status) {
      "not_found" -> ExpiredPoll
      "success" -> when (poll.result) {
        "expired" -> ExpiredPoll
        "denied" -> DenialStatus(poll.reason == "device_limit", poll.reason == "daily_limit")
        "pending" -> PendingPoll
        "slow_down" -> SlowDown(
            (poll.interval.takeIf { it > delaySec } ?: delaySec + 5))
        "approved" -> {
          // Approval counts only with a non-blank username and a non-empty password; otherwise
          // polling continues as unknown.
          if (!poll.username.isNullOrBlank() && !poll.password.isNullOrEmpty()) Approved(poll)
          else UnknownPoll
        }
        else -> UnknownPoll
      }
      else -> UnknownPoll
    }
    when (val status = pending) {
      PendingPoll, UnknownPoll -> Unit
      is SlowDown -> delaySec = status.interval
      is DenialStatus -> {
        // When both flags are set, device_limit wins over daily_limit.
        val message = when {
          status.limit -> R.string.login_qr_error_limit
          status.daily -> R.string.login_qr_error_daily
          else -> R.string.login_qr_error_denied
        }
        resultState.value = Ended(message)
        return
      }
      ExpiredPoll -> {
        resultState.value = Ended(R.string.login_qr_expired)
        return
      }
      is Approved -> {
        val login = status.login
        // A non-blank 2FA token is saved before the login result is published.
        login.twofaToken?.takeIf { !it.isBlank() }?.let(twoFactorStore::writeToken)
        resultState.value = null
        loginResult.value = LoginAnswer(
            login.username, login.password, login, null, "qr")
        return
      }
    }
  }
  resultState.value = Ended(R.string.login_qr_expired)
}
