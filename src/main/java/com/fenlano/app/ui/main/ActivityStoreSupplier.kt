/*
 * Gives the host activity's ViewModelStore, letting a fragment share view models scoped to its
 * activity.
 */
package com.fenlano.app.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
