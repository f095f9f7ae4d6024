package app.inapp

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.auth.remote.InAppMessageRepository
import app.billing.offers.MainFragmentNavigator
import app.billing.offers.SignInResponseHandler
import app.login.SwitchAction
import com.fenlano.app.data.model.InAppMessage
import com.fenlano.app.ui.main.MainFragment
import kotlinx.coroutines.launch

/**
 * The home screen's in-app messages: each time home shows, the feed is fetched (the repository
 * asks at most once a minute) and the first launch message of the feed that is still to show
 * plays, one per visit of the app (MainActivity resets that when it stops): a celebration with
 * its overlay (InAppOverlay), what's new with its dialog (WhatsNewDialog, whose primary button runs
 * the message's action through SwitchAction 2). A launch message shows once, so it is marked done
 * as it shows (markDone keeps show=always messages).
 */
object LaunchMessages {
    @JvmStatic
    fun fetchAndShow(fragment: MainFragment) {
        val repository = fragment.messageRepository ?: return
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchMessages(60_000L)
            show(fragment, repository)
        }
    }

    private fun show(fragment: MainFragment, repository: InAppMessageRepository) {
        if (!fragment.isAttachedToHost || WhatsNewDialog.shown || InAppOverlay.activeOverlays.isNotEmpty()) {
            return
        }
        val launch = repository.visibleMessages(InAppMessage.Kind.CELEBRATION) + repository.visibleMessages(InAppMessage.Kind.WHATS_NEW)
        val message = repository.messages.value.firstOrNull { it in launch } ?: return
        val activity = fragment.requireActivity() as AppCompatActivity
        repository.markDone(message)
        if (message.kind == InAppMessage.Kind.CELEBRATION) {
            InAppOverlay.show(activity, message, SignInResponseHandler(true, fragment, message))
        } else {
            WhatsNewDialog.show(activity, message, MainFragmentNavigator(activity, fragment), SwitchAction(2, fragment, message))
        }
    }
}
