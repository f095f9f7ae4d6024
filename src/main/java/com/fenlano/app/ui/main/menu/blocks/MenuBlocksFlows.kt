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

/**
 * Asks for the IP details now (fetchIp) while the fragment's view lives; a failed request leaves
 * the state without a reply, which the rows show as "n/a".
 */
fun loadIpInfo(fragment: Fragment, viewModel: app.menu.VpnSettingsViewModel) {
    viewModel.ipInfoState.value = app.menu.IpInfoState(true, (viewModel.ipInfoState.value as app.menu.IpInfoState).reply)
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        try {
            app.menu.fetchIp(0L, viewModel)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.ipInfoState.value = app.menu.IpInfoState(false, null)
        }
    }
}
