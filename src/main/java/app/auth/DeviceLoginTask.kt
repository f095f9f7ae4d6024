package app.auth

import app.map.ActionDispatcher
import com.fenlano.app.ui.main.menu.MenuMainFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sign-out of a TV that was signed in by device code (a device_login_id is stored), launched from
 * the main menu's confirm dialog: the device is signed out on the server with the stored
 * credentials (device/signout/v1/), then the app signs out as any account does (ActionDispatcher
 * kind 7) once the tunnel is down. The continuation argument is the caller's and is not used.
 */
class DeviceLoginTask(
    private val fragment: MenuMainFragment,
    private val loginId: String,
    private val loginToken: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.authRemoteService.signOutDevice(loginId, loginToken)
        fragment.viewModel.runAfterDisconnect { ActionDispatcher(7, fragment).invoke() }
    }
}
