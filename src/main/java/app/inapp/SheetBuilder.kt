package app.inapp

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.ui.ViewFactory
import com.fenlano.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A bottom sheet for in-app message actions, built in code: a padded column ([container]) that
 * the caller fills, with [views] to make its texts and buttons. Nothing is shown until [show].
 */
class SheetBuilder(
    @JvmField val dialog: BottomSheetDialog,
    @JvmField val container: LinearLayout,
    @JvmField val views: ViewFactory,
) {
    /** A full-width sheet button; primary buttons are filled with the accent colour. */
    fun button(label: String, isPrimary: Boolean, onClick: () -> Any?): TextView =
        views.createButton(
            label,
            views.context.getColor(if (isPrimary) R.color.inapp_accent_teal else R.color.inapp_text_primary),
            isPrimary,
        ) { onClick() }

    /** Adds the buttons side by side, in equal widths, at the bottom of the sheet. */
    fun buttonRow(vararg buttons: TextView): LinearLayout {
        val row = LinearLayout(views.context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.forEachIndexed { index, button ->
            row.addView(button, LinearLayout.LayoutParams(0, -2, 1f).apply {
                if (index > 0) marginStart = views.dpToPx(12)
            })
        }
        container.addView(row, LinearLayout.LayoutParams(-1, -2).apply { topMargin = views.dpToPx(20) })
        return row
    }

    fun addText(text: String, sizeSp: Float = 15f, colorRes: Int = R.color.inapp_text_primary, topDp: Int = 12): TextView {
        val view = views.createTextView(text, sizeSp, colorRes, false)
        container.addView(view, LinearLayout.LayoutParams(-1, -2).apply { topMargin = views.dpToPx(topDp) })
        return view
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    companion object {
        /**
         * The notice for a dedicated server picked while its IP change is still pending. [pending]
         * tells whether the change still waits; the sheet closes by itself once it turns false, and
         * stops watching when it is closed or [owner] is destroyed.
         */
        @JvmStatic
        fun show(context: Context, owner: LifecycleOwner, pending: Flow<Boolean>) {
            val sheet = createSheet(context)
            sheet.addText(context.getString(R.string.inapp_keep_pvpn_pending_title), 18f, topDp = 0)
            sheet.addText(context.getString(R.string.inapp_keep_pvpn_pending_body))
            sheet.buttonRow(sheet.button(context.getString(R.string.control_ok), true) { sheet.dismiss() })
            val job = owner.lifecycleScope.launch {
                pending.collect { stillPending -> if (!stillPending) sheet.dismiss() }
            }
            sheet.dialog.setOnDismissListener { job.cancel() }
            sheet.show()
        }
    }
}

/**
 * Builds an empty sheet with rounded top corners. With [startExpanded] the sheet opens fully
 * expanded and skips the collapsed state when dragged down.
 */
fun createSheet(context: Context, startExpanded: Boolean = false): SheetBuilder {
    val dialog = BottomSheetDialog(context)
    val views = ViewFactory(context)
    val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(views.dpToPx(24), views.dpToPx(20), views.dpToPx(24), views.dpToPx(24))
        val radius = views.dpToPx(20).toFloat()
        background = GradientDrawable().apply {
            setColor(context.getColor(android.R.color.white))
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }
    dialog.setContentView(container)
    if (startExpanded) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
    }
    return SheetBuilder(dialog, container, views)
}
