package common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.login.AuthViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The account events of the sign-up screens (signed in, reset mail sent, purchase done, and their
 * errors): posted once to [events] and handed to the screen collecting them while it is started.
 */
object EmailFragment {
    /** Kept for one event, so an event posted while no screen is started waits for the next one. */
    val events = MutableSharedFlow<AuthViewModel.AuthEvent>(replay = 1, extraBufferCapacity = 1)

    fun post(event: AuthViewModel.AuthEvent) {
        events.tryEmit(event)
    }

    /**
     * Runs [onEvent] for each event while the fragment's view is at least started; collecting
     * stops when the view stops and starts again when it is shown.
     */
    fun collectWhenStarted(fragment: Fragment, onEvent: (AuthViewModel.AuthEvent) -> Unit) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect {
                    events.resetReplayCache()
                    onEvent(it)
                }
            }
        }
    }
}
