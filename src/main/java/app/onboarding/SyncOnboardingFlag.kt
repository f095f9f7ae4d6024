/*
 * Reads the server's onboarding flag and stores the result in AppPreferences, where openOnboarding
 * reads it.
 */
package app.onboarding

import androidx.core.content.edit

import app.analytics2.AppPreferences

import app.auth.remote.ServerRepository

import app.logging.AppLogger

/**
 * Fetches the server-controlled onboarding flag and persists it to [AppPreferences]
 * under PREF_KEY_ONBOARDING_OFF.
 */
class SyncOnboardingFlag(
    private val repository: ServerRepository,
    private val prefs: AppPreferences,
) {
    /** Suspends until the server responds; does nothing when the server returns no prefs. */
    suspend operator fun invoke() {
        val response = repository.awaitServerResponse() ?: return
        // Only an explicit false turns onboarding off; true or a missing flag stores false.
        val isOff = response.onboarding_x05 == false
        val current = prefs.preferences.getBoolean("PREF_KEY_ONBOARDING_OFF", false)
        if (isOff != current) {
            AppLogger.tree.info("Onboarding X-05 switched %s", if (isOff) "off" else "on")
        }
        // The value is written on every sync, even when unchanged; only a change is logged.
        prefs.preferences.edit { putBoolean("PREF_KEY_ONBOARDING_OFF", isOff) }
    }
}
