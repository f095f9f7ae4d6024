package V3

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Flow collection tied to a fragment's view.
 */
object LifecycleFlows {
    /**
     * Collects flow while the fragment's view lifecycle is at least STARTED, handing each value to
     * collector; collection restarts when the view is started again and ends with the view.
     */
    @JvmStatic
    fun <T> launchCollect(fragment: Fragment, flow: Flow<T>, collector: suspend (T) -> Any?): Job {
        val owner = fragment.viewLifecycleOwner
        return owner.lifecycleScope.launch {
            flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect { collector(it) }
        }
    }
}
