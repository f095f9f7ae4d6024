/*
 * Collects the user list state and, for each Success state that carries an ip3Hours value, shows
 * that value in the IP text view.
 */
package app.menu

import app.auth.remote.UserListState
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment

private suspend fun MenuBlocksFragment.collectFlow() {
        UserListState.stateFlow.collect { userState ->
            when (val data = userState.data) {
                is DataState.Success<*> -> {
                    userState.ip3Hours?.let { ip ->
                        binding.ipUserText.text = ip
                    }
                }
                else -> {}
            }
        }
    }
