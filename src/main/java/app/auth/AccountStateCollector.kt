package app.auth

import android.view.View
import com.fenlano.app.ui.main.menu.MenuMainFragment
import kotlin.coroutines.Continuation

/**
 * Collects the view model's signed-in flag for the main menu (V3.LifecycleFlows.launchCollect). The
 * account line and the account button (MenuClickListener kind 1, which deletes the account) are
 * only shown while an account is signed in; signing out itself is handled by the activity through
 * the logout event. The continuation argument is the caller's and is not used.
 */
class AccountStateCollector(
    private val fragment: MenuMainFragment,
    continuation: Continuation<*>?,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(signedIn: Boolean) {
        val binding = fragment.binding
        binding.accountText.visibility = if (signedIn) View.VISIBLE else View.GONE
        if (!signedIn) {
            binding.signInButton.visibility = View.GONE
        }
    }
}
