/*
 * Returns the host activity's ViewModelStore, so view models kept there outlive the fragment
 * itself.
 */
package com.fenlano.app.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
