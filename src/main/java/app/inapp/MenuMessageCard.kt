package app.inapp

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import app.auth.remote.InAppMessageRepository
import app.billing.ui.ViewFactory
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.R
import com.fenlano.app.data.model.InAppMessage

/**
 * The menu's in-app message (placement "menu"): the first MENU message still to show, as a card at
 * the top of the column, with its title, its text, the action button (run as every placement runs
 * it, InAppMessageHelper.handleMessageAction) and, unless it is shown always, a close button that
 * marks it done and takes the card away.
 */
object MenuMessageCard {
    @JvmStatic
    fun addTo(fragment: Fragment, column: ViewGroup, analytics: AnalyticsTracker) {
        val application = fragment.requireActivity().application as FenlaNoApplication
        val repository = application.appComponent.messageRepositoryProvider.get() as InAppMessageRepository
        val message = repository.visibleMessages(InAppMessage.Kind.MENU).firstOrNull() ?: return
        val context = fragment.requireContext()
        val views = ViewFactory(context)
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(views.dpToPx(16), views.dpToPx(12), views.dpToPx(16), views.dpToPx(12))
            setBackgroundColor(context.getColor(R.color.inapp_tile_bg))
        }
        message.title?.let { card.addView(views.createTextView(it, 17f, R.color.inapp_text_primary, false)) }
        message.body?.let { card.addView(views.createTextView(it, 14f, R.color.inapp_text_primary, false)) }
        InAppMessageHelper.trackActionViewed(analytics, message, "menu")
        val buttons = LinearLayout(context)
        // Each button keeps room around its label and a gap to the next one.
        fun addButton(button: TextView) {
            button.setPadding(views.dpToPx(20), 0, views.dpToPx(20), 0)
            buttons.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = views.dpToPx(8)
                marginEnd = views.dpToPx(8)
            })
        }
        InAppMessageHelper.getActionLabel(context, message)?.let { label ->
            addButton(views.createButton(label, context.getColor(R.color.inapp_accent_teal), true) {
                InAppMessageHelper.handleMessageAction(fragment, message, repository, analytics, "menu")
            })
        }
        if (message.closable) {
            addButton(views.createButton(context.getString(R.string.control_ok), context.getColor(R.color.inapp_text_primary), false) {
                repository.markDone(message)
                column.removeView(card)
            })
        }
        card.addView(buttons)
        column.addView(card, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
