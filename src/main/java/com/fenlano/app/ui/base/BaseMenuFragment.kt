package com.fenlano.app.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The base of the mid-generation menu pages in ui/main/menu (protocols, threat protection, my account, breach
 * scanner, complete account, you are in): BaseFragment's binding, and flows collected while the view is started.
 */
abstract class BaseMenuFragment : BaseFragment() {

    fun <T> Flow<T>.collectInLifecycle(action: suspend (T) -> Unit) {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }
        }
    }
}
