@file:JvmName("MenuBlocksFlows")

package com.fenlano.app.ui.main.menu.blocks

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of flow to action on the main thread while the fragment's view lives. */
fun <T> collectWhileShown(fragment: Fragment, flow: Flow<T>, action: (T) -> Unit) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        flow.collect { action(it) }
    }
}
