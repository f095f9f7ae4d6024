/*
 * Builds and drives the in-app message UI: action labels, click handling, result dialogs and
 * analytics. An action either opens a link, hands off to a caller callback, or, for a trial start,
 * builds a bottom sheet of location tiles. The tiles' selection, disabled set and go button are
 * kept in Ref holders shared by the tile click listeners, the trial-start action and
 * updateLocationSelection, which repaints all tiles from that state. Each IP-change outcome maps
 * to a dialog, a store link or a dismissal, and analytics events go through trackEvent so they
 * carry the same base properties.
 */
package app.inapp

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import app.analytics2.AnalyticsTracker
import app.auth.remote.InAppMessageRepository
import androidx.appcompat.app.AlertDialog
import app.ui.FontLoader
import app.ui.FontWeight
import app.inapp.SheetBuilder
import app.ui.FlagUtils
import app.util.NavigationUtils
import app.billing.ui.ViewFactory
import com.bumptech.glide.Glide
import com.fenlano.app.R
import com.fenlano.app.data.model.InAppMessage
import com.fenlano.app.data.model.PersonalVpnIpChange
import com.fenlano.app.ui.main.ServerListFragment
import kotlin.jvm.internal.Ref

internal object InAppMessageHelper {

    /**
     * Swaps the current button row for one holding a single secondary OK button that dismisses the
     * sheet. The old row must already be set; it is removed from dialogLayout before the holder is
     * pointed at the new row.
     */
    fun replaceButtons(dialogLayout: LinearLayout, buttonRow: Ref.ObjectRef<LinearLayout?>, builder: SheetBuilder, context: Context) {
        val oldRow = buttonRow.element!!
        dialogLayout.removeView(oldRow)
        buttonRow.element = builder.buttonRow(builder.button(context.getString(R.string.control_ok), isPrimary = false, onClick = { builder.dismiss() }))
    }

    /**
     * Expects the message TextView at child index 1 of dialogLayout; any other view there makes
     * the cast fail. The layout is made visible only after the text is in place.
     */
    fun showMessageText(dialogLayout: LinearLayout, message: String) {
        val messageView = dialogLayout.getChildAt(1) as TextView
        messageView.text = message
        dialogLayout.visibility = View.VISIBLE
    }

    /**
     * Maps an IP-change outcome to user feedback. The bottom sheet is closed for pending results,
     * unless a Requested result carries a dedicated value, and for NotFound. Every other outcome
     * leaves the sheet open under the alert.
     */
    fun showIpChangeResult(fragment: ServerListFragment, result: PersonalVpnIpChange, storeUrl: String?) {
        val context = fragment.requireContext()
        val dismiss = { fragment.dismissBottomSheet() }
        when {
            result is PersonalVpnIpChange.Requested || result == PersonalVpnIpChange.AlreadyPending -> {
                if (result !is PersonalVpnIpChange.Requested || result.dedicated == null) {
                    dismiss()
                }
                val message = context.getString(R.string.inapp_keep_pvpn_pending_body)
                val dialog = AlertDialog.Builder(context)
                dialog.setMessage(message)
                dialog.setPositiveButton(R.string.control_ok, null as DialogInterface.OnClickListener?)
                dialog.setTitle(R.string.inapp_keep_pvpn_pending_title)
                dialog.show()
            }

            // With a store link, the user is sent there instead of seeing a dialog; without one,
            // they get the generic failure alert.
            result == PersonalVpnIpChange.NoCard || result == PersonalVpnIpChange.StoreBuild -> {
                if (storeUrl != null) {
                    NavigationUtils.openUrl(context, storeUrl)
                } else {
                    showAlert(context, context.getString(R.string.inapp_keep_pvpn_failed))
                }
            }

            result == PersonalVpnIpChange.NotFound -> {
                dismiss()
                showAlert(context, context.getString(R.string.inapp_action_failed))
            }

            result == PersonalVpnIpChange.Off -> {
                showAlert(context, context.getString(R.string.inapp_action_failed))
            }

            // Prefers the description carried by the result and falls back to the generic
            // action-failed text when it is null.
            result is PersonalVpnIpChange.OnceADay -> {
                showAlert(context, result.description
                        ?: context.getString(R.string.inapp_action_failed))
            }

            result == PersonalVpnIpChange.Declined -> {
                showAlert(context, context.getString(R.string.inapp_keep_pvpn_declined))
            }

            result == PersonalVpnIpChange.NoConnection -> {
                showAlert(context, context.getString(R.string.error_message_connection))
            }

            else -> showAlert(context, context.getString(R.string.inapp_keep_pvpn_failed))
        }
    }

    /**
     * Repaints every tile from the shared selection and disabled state, so it can be called after
     * any change. Selected tiles get the highlight colour and show their third child, which is the
     * chevron in tiles built by handleMessageAction. Disabled tiles are only dimmed to 45% opacity
     * here. The go button is enabled only while selectedIndex is 0 or higher, so a negative index
     * means nothing is selected.
     */
    @JvmStatic fun updateLocationSelection(locationViews: ArrayList<LinearLayout>, goButton: Ref.ObjectRef<TextView?>, selectedIndex: Ref.IntRef, views: ViewFactory, disabledIndices: LinkedHashSet<Int>) {
        locationViews.forEachIndexed { index, view ->
            val isSelected = index == selectedIndex.element
            val isDisabled = index in disabledIndices
            val bgColor = views.context.getColor(if (isSelected) R.color.inapp_tile_selected else R.color.inapp_tile_bg)
            val radius = views.dpToPx(20).toFloat()
            view.background = GradientDrawable().apply {
                setColor(bgColor)
                cornerRadius = radius
            }
            view.getChildAt(2).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            view.alpha = if (isDisabled) 0.45f else 1f
            view.isSelected = isSelected
            // The delegate is rebuilt on every repaint, so it is always constructed with the
            // tile's current selected and disabled flags.
            ViewCompat.setAccessibilityDelegate(view, RadioButtonAccessibilityDelegate(isSelected, isDisabled))
        }
        goButton.element!!.alpha = if (selectedIndex.element >= 0) 1f else 0.4f
        goButton.element!!.isEnabled = selectedIndex.element >= 0
    }

    /**
     * Returns null when the message has no action. An explicit label wins; otherwise a default is
     * picked by type, with OPEN_URL and OPEN_SCREEN sharing the same text. The when is exhaustive
     * over the type, so any new action type must be given a string here.
     */
    @JvmStatic fun getActionLabel(context: Context, message: InAppMessage): String? = message.action?.let { action ->
        action.label ?: context.getString(
                when (action.type) {
                    InAppMessage.ActionType.KEEP_PERSONAL_VPN -> R.string.inapp_action_keep_pvpn
                    InAppMessage.ActionType.TRIAL_START -> R.string.inapp_action_trial_start
                    InAppMessage.ActionType.STORE_UPGRADE -> R.string.inapp_action_upgrade
                    InAppMessage.ActionType.OPEN_URL -> R.string.inapp_action_visit
                    InAppMessage.ActionType.OPEN_SCREEN -> R.string.inapp_action_visit
                }
        )
    }

    /**
     * Runs the message's action; a message without one does nothing. Only KEEP_PERSONAL_VPN and
     * TRIAL_START record a click event, and they do so first. As a result, a trial click is
     * tracked even when no sheet is shown because the location list is empty.
     */
    fun handleMessageAction(fragment: Fragment,
            message: InAppMessage,
            inAppMessageRepo: InAppMessageRepository,
            analytics: AnalyticsTracker,
            placement: String?,
            onStoreUpgrade: () -> Unit = { },
            onOpenScreen: (InAppMessage.Screen?) -> Unit = { _ -> }
    ) {
        val action = message.action ?: return
        val context = fragment.requireContext()
        when (action.type) {
            InAppMessage.ActionType.KEEP_PERSONAL_VPN -> {
                trackEvent(analytics, "pvpn_keep_clicked", placement, message)
                action.url?.let { NavigationUtils.openUrl(context, it) }
            }

            InAppMessage.ActionType.OPEN_URL -> {
                action.url?.let { NavigationUtils.openUrl(context, it) }
            }

            // Store upgrades and screen navigation are left to the caller's callbacks, which
            // default to doing nothing; onOpenScreen is typed to accept a null screen.
            InAppMessage.ActionType.STORE_UPGRADE -> onStoreUpgrade()
            InAppMessage.ActionType.OPEN_SCREEN -> {
                onOpenScreen.invoke(InAppMessage.Screen.of(action.screen))
            }

            InAppMessage.ActionType.TRIAL_START -> {
                trackEvent(analytics, "pvpn_offer_clicked", placement, message)
                val sheetContext = fragment.requireContext()
                val locations = message.action?.locations ?: emptyList()
                if (locations.isEmpty()) return
                val builder = createSheet(sheetContext, startExpanded = true)
                val v = builder.views
                val layout = builder.container

                layout.addView(v.createTextView(context.getString(R.string.inapp_trial_card_title), 22f, R.color.inapp_text_primary, false).apply {
                    typeface = FontLoader.typefaceFor(this.context, FontWeight.OSWALD_LIGHT)
                    isAllCaps = true
                    letterSpacing = 0.02f
                    setPadding(paddingLeft, paddingTop, v.dpToPx(30), paddingBottom)
                }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = v.dpToPx(8) })

                builder.addText(context.getString(R.string.inapp_trial_feature_list), sizeSp = 14f, colorRes = R.color.inapp_text_primary)

                layout.addView(v.createTextView(context.getString(R.string.inapp_free_forever), 12f, R.color.inapp_accent_teal, false).apply {
                    isAllCaps = true
                    letterSpacing = 0.05f
                }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = v.dpToPx(16) })

                // IntRef starts at 0, so the first location is selected when the sheet opens.
                // These holders, together with goButton and buttonRow below, are shared by every
                // tile listener and the trial-start action, so they all see one selection state.
                val selectedIndex = Ref.IntRef()
                val disabledIndices = LinkedHashSet<Int>()

                val locationViews = ArrayList<LinearLayout>(locations.map { location ->
                    val locationRow = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(v.dpToPx(10), paddingTop, v.dpToPx(10), paddingBottom)
                        isClickable = true
                        isFocusable = true
                        contentDescription = location.title
                    }

                    locationRow.addView(ImageView(context).apply {
                        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                        val flag = location.flag
                        if (flag != null) {
                            Glide.with(context).load(FlagUtils.getFlagResource(context, flag)).centerCrop().into(this)
                        }
                    }, LinearLayout.LayoutParams(v.dpToPx(18), v.dpToPx(18)))

                    // Only the text before the first " - " is shown, or the whole title when there
                    // is none. The row's content description keeps the full title, and the child
                    // views are hidden from accessibility, so the row is read as one item.
                    locationRow.addView(v.createTextView(location.title.substringBefore(" - "), 14f, R.color.inapp_text_primary, false).apply {
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                        setPadding(v.dpToPx(8), paddingTop, v.dpToPx(4), paddingBottom)
                    }, LinearLayout.LayoutParams(0, -2, 1f))

                    locationRow.addView(ImageView(context).apply {
                        setImageResource(R.drawable.ic_chevron_right)
                        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                    }, LinearLayout.LayoutParams(v.dpToPx(14), v.dpToPx(14)))

                    locationRow
                })

                // Stays empty until the button is created further down. The tile listeners are
                // built first and read this holder only when clicked.
                val goButton = Ref.ObjectRef<TextView?>()

                // A hidden warning row whose text view starts empty. The polite live region lets
                // accessibility services announce the row when its content changes.
                val disabledRow = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    visibility = View.GONE
                    setPadding(v.dpToPx(12), v.dpToPx(10), v.dpToPx(12), v.dpToPx(10))
                    background = GradientDrawable().apply {
                        setColor(v.context.getColor(R.color.inapp_warning_bg))
                        cornerRadius = v.dpToPx(12).toFloat()
                    }
                    accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                }

                disabledRow.addView(ImageView(context).apply {
                    setImageResource(R.drawable.ic_warning)
                    imageTintList = ColorStateList.valueOf(v.context.getColor(R.color.inapp_text_primary))
                    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                }, LinearLayout.LayoutParams(v.dpToPx(16), v.dpToPx(16)).apply { topMargin = v.dpToPx(1) })

                disabledRow.addView(v.createTextView("", 13f, R.color.inapp_text_primary, false).apply {
                    setLineSpacing(v.dpToPx(2).toFloat(), 1f)
                    setPadding(v.dpToPx(10), paddingTop, paddingRight, paddingBottom)
                }, LinearLayout.LayoutParams(0, -2, 1f))

                val locationsList = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                }

                // Location tiles are laid out two per row; a lone last tile gets an empty spacer beside it.
                val rowSize = 2
                var i = 0
                while (i >= 0 && i < locationViews.size) {
                    // For 5 tiles, the rows hold indices 0-1, 2-3 and 4, with a spacer after 4.
                    // The subList end is clamped to the list size, so the last row may be short.
                    val rowItems = locationViews.subList(i, minOf(i + rowSize, locationViews.size))
                    val rowLayout = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                    }
                    rowItems.forEachIndexed { indexInRow, view ->
                        val originalIndex = i + indexInRow
                        view.setOnClickListener(OptionClickListener(disabledIndices, originalIndex, selectedIndex, disabledRow, locationViews, goButton, v))
                        // Zero width with weight 1 splits the row evenly. The spacer uses the same
                        // params, so a lone tile is still half width.
                        val params = LinearLayout.LayoutParams(0, v.dpToPx(40), 1f).apply {
                            if (indexInRow > 0) marginStart = v.dpToPx(8)
                        }
                        rowLayout.addView(view, params)
                    }
                    if (rowItems.size == 1) {
                        rowLayout.addView(View(context), LinearLayout.LayoutParams(0, v.dpToPx(40), 1f).apply { marginStart = v.dpToPx(8) })
                    }
                    locationsList.addView(rowLayout, LinearLayout.LayoutParams(-1, -2).apply {
                        if (i > 0) topMargin = v.dpToPx(8)
                    })
                    i += rowSize
                }

                val scrollView = ScrollView(context).apply {
                    isVerticalScrollBarEnabled = false
                    overScrollMode = View.OVER_SCROLL_NEVER
                    addView(locationsList)
                }

                // With up to 12 tiles (6 rows), the list wraps its content; beyond that, the
                // scroll area is fixed at 288dp and scrolls.
                layout.addView(scrollView, LinearLayout.LayoutParams(-1, if (locationViews.size > 12) v.dpToPx(288) else -2).apply {
                    topMargin = v.dpToPx(8)
                })

                layout.addView(disabledRow, LinearLayout.LayoutParams(-1, -2).apply { topMargin = v.dpToPx(14) })

                val isSubmitting = Ref.BooleanRef()
                val buttonRow = Ref.ObjectRef<LinearLayout?>()
                // TrialStartAction is handed every shared holder and view built above. goButton
                // and buttonRow are filled in right after, before the sheet is shown and any click
                // can happen.
                val goButtonView = builder.button(context.getString(R.string.inapp_trial_card_button), isPrimary = true, onClick = TrialStartAction(locations, selectedIndex, isSubmitting, goButton, builder, fragment, inAppMessageRepo, analytics, placement, message, disabledIndices, context, disabledRow, locationViews, v, layout, buttonRow))
                goButton.element = goButtonView
                buttonRow.element = builder.buttonRow(goButtonView)

                // Paints the initial state before the sheet is shown: the first tile highlighted
                // and the go button enabled, with no tile disabled yet.
                updateLocationSelection(locationViews, goButton, selectedIndex, v, disabledIndices)

                builder.show()

                return
            }
        }
    }

    /**
     * A plain message dialog whose OK button only closes it, since no listener is attached.
     */
    fun showAlert(context: Context, message: String) {
        val dialog = AlertDialog.Builder(context)
        dialog.setMessage(message)
        dialog.setPositiveButton(R.string.control_ok, null as DialogInterface.OnClickListener?)
        dialog.show()
    }

    /**
     * Every event carries placement, build and message_id; any of these except build may be null.
     * Extras are added after the base map, so an extra with the same key replaces the base value.
     * For example, ("placement" to "x") overrides the placement argument.
     */
    @JvmStatic fun trackEvent(analytics: AnalyticsTracker, event: String, placement: String?, message: InAppMessage?, vararg extra: Pair<String, String?>) {
        val properties = mapOf("placement" to placement, "build" to "direct", "message_id" to message?.id)

        analytics.track(event, properties + extra)
    }

    /**
     * Records a view event only for KEEP_PERSONAL_VPN and TRIAL_START messages; other types, and
     * messages without an action, record nothing.
     */
    fun trackActionViewed(analytics: AnalyticsTracker, message: InAppMessage, placement: String?) {
        when (message.action?.type) {
            InAppMessage.ActionType.KEEP_PERSONAL_VPN -> trackEvent(analytics, "pvpn_keep_viewed", placement, message)
            InAppMessage.ActionType.TRIAL_START -> trackEvent(analytics, "pvpn_offer_viewed", placement, message)
            else -> {}
        }
    }
}
