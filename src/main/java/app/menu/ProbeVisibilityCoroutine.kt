/*
 * Probes the device through the user repository's API and suspends until the answer arrives. On
 * success it caches the flag, shows or hides the settings row, and refreshes the account row's
 * visibility. Any error is mapped to null, which leaves everything as it was.
 */
package app.menu

import android.view.View
import app.auth.remote.ConnectUtils
import com.fenlano.app.databinding.MenuSettingsRowBinding
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private suspend fun MenuBlocksFragment.probeVisibility(binding: MenuSettingsRowBinding) {
        val repository = userRepository
        // The result is nullable: null marks a failed request, not a false answer.
        val result = suspendCoroutine<Boolean?> { continuation ->
            // set once subscribed, so the callbacks can release it
            var observer: T4.b_2<Boolean>? = null
            val request = repository.api.probeDevice(mapOf("device_code" to "probe"))
                .e(b5.f_2.b)
                .b(N4.b_2.a())
            val callback = T4.b_2<Boolean>(
                { value -> observer?.dispose(); continuation.resume(value) },
                { _ -> observer?.dispose(); continuation.resume(null) },
            )
            request.c(callback)
            // If a callback runs during subscription, before this assignment, observer is still
            // null and the safe call skips dispose.
            observer = callback
        }
        if (result != null) {
            ConnectUtils.cachedFlag = result
            binding.root.visibility = if (result) View.VISIBLE else View.GONE
            updateAccountRowVisibility()
        }
    }
