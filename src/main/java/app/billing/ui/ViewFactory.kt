/*
 * Builds the billing screens' views in code: text, buttons, inputs, icons, list rows, sections and
 * bottom sheets, all sized by converting dp with the context's display density. createSheet makes
 * a bottom sheet with a drag handle, a title and an optional subtitle. It returns the dialog
 * together with the scrollable content column. createProgressSheet builds on it: the caller first
 * fills that column, and then a hidden error line and a button overlaid by a hidden spinner are
 * appended below. List rows and sections are inflated through RowViews and SectionViews and then
 * adjusted in code. Colours and strings are read from resource ids each time a view is created.
 */
package app.billing.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.auth.AccountService
import app.billing.offers.ActionRunner
import app.billing.offers.IndexedClickListener
import androidx.fragment.app.FragmentActivity
import app.layout.RowViews
import app.listeners.AttachListener
import app.listeners.ClickListener
import app.section.SectionViews
import app.ui.ButtonStyle
import app.ui.FontLoader
import app.ui.FontWeight

/**
 * Holds one context, and the inflater and density are taken from it once at construction.
 */
class ViewFactory(@JvmField val context: Context) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Pixels per dp, used by dpToPx; for example 2.75 on a 440 dpi screen.
     */
    private val density = context.resources.displayMetrics.density

    /**
     * The build callback runs before the error line and action row are appended, so caller content
     * always sits above them. The returned AccountService is built from the dialog, the column,
     * the error text, the button and the spinner.
     */
    fun createProgressSheet(
        host: FragmentActivity,
        title: String,
        subtitle: String?,
        buttonLabel: String,
        build: (LinearLayout) -> Unit,
    ): AccountService {
        val sheet: Pair<BottomSheetDialog, LinearLayout> = createSheet(host, title, subtitle)
        val member: BottomSheetDialog = sheet.first
        val container: LinearLayout = sheet.second
        build(container)
        // The error line starts empty and hidden, so it takes no space until it is shown.
        val errorText: TextView = createTextView("", 14.0F, 2131099697, false)
        errorText.visibility = View.GONE
        container.addView(errorText, topMarginParams(14))
        // The button and spinner share one FrameLayout, so the 28 dp spinner sits centred over the
        // full-width button.
        val actionFrame = FrameLayout(host)
        val actionButton = createButton(buttonLabel, context.getColor(2131100623), false, ActionRunner(0) as () -> Unit)
        actionFrame.addView(actionButton, FrameLayout.LayoutParams(-1, -2))
        val progressView = ProgressBar(host).apply {
            visibility = View.GONE
            indeterminateTintList = ColorStateList.valueOf(android.graphics.Color.WHITE)
        }
        actionFrame.addView(progressView, FrameLayout.LayoutParams(dpToPx(28), dpToPx(28), Gravity.CENTER))
        container.addView(actionFrame, topMarginParams(16))
        return AccountService(member, container, errorText, actionButton, progressView)
    }

    /**
     * Full width and wrap height, with the given dp as top margin. Each call returns a new object,
     * so the params are never shared between views.
     */
    fun topMarginParams(dp: Int): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = dpToPx(dp)
        }

    /**
     * Truncates toward zero: 9 dp at density 2.75 gives 24.75, which becomes 24 px.
     */
    fun dpToPx(dp: Int): Int = (dp * density).toInt()

    fun createSubtitle(text: String): TextView =
        createTextView(text, 14.0F, 2131100626, true).apply {
            val start = dpToPx(6)
            // Only the bottom padding changes, to 6 dp; the other sides keep their current values.
            setPadding(paddingLeft, paddingTop, paddingRight, start)
        }

    /**
     * Null entries are skipped, so callers can pass optional views directly. The row keeps
     * LinearLayout's horizontal default orientation.
     */
    fun createRow(vararg views: View?): LinearLayout =
        LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            views.filterNotNull().forEach(::addView)
        }

    fun createBadge(): TextView {
        val caps = context.getString(2131952614)
        // 12 sp text with 8 dp by 3 dp padding inside a 1 dp outline with 12 dp corners. No fill
        // colour is set, so whatever is behind the badge shows through.
        return createTextView(caps, 12.0F, 2131100626, true).apply {
            setPadding(dpToPx(8), dpToPx(3), dpToPx(8), dpToPx(3))
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(12).toFloat()
                setStroke(dpToPx(1), context.getColor(2131100625))
            }
        }
    }

    // Inflates a rounded section container into the parent, with an optional header text.
    fun addSection(parent: ViewGroup, title: String?): LinearLayout {
        val section = SectionViews.create(inflater, parent)
        val titleView: TextView = section.titleView
        val sectionLayout: LinearLayout = section.container
        // With no title, the title view keeps the visibility the inflated layout gives it.
        if (title != null) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        }
        // Clips children to the container's background outline, so content cannot spill past
        // rounded corners.
        sectionLayout.clipToOutline = true
        parent.addView(sectionLayout)
        return sectionLayout
    }

    /**
     * A 9 dp oval with a 10 dp end margin. Its params are LinearLayout ones, so the margin takes
     * effect only inside a LinearLayout parent such as createRow's.
     */
    fun createDot(): View {
        val dotColor = context.getColor(2131100621)
        return View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(dotColor)
            }
            contentDescription = context.getString(2131952619)
            layoutParams = LinearLayout.LayoutParams(
                dpToPx(9),
                dpToPx(9),
            ).apply {
                marginEnd = dpToPx(10)
            }
        }
    }

    fun createEditText(input: Int, hint: String): EditText =
        EditText(context).apply {
            this.hint = hint
            inputType = input
            isSingleLine = true
            // Number inputs are capped at 5 characters. A number class combined with a variation
            // flag still matches the number class under the mask, while TYPE_CLASS_TEXT gets no
            // cap.
            if ((input and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
                filters = arrayOf(InputFilter.LengthFilter(5))
            }
            textSize = 17.0F
            setTextColor(context.getColor(2131100627))
            setHintTextColor(context.getColor(2131100626))
            minHeight = dpToPx(48)
            setPadding(dpToPx(14), paddingTop, dpToPx(14), paddingBottom)
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(12).toFloat()
                setColor(context.getColor(2131100620))
                setStroke(dpToPx(1), context.getColor(2131100619))
            }
        }

    /**
     * Resolves the theme's selectableItemBackground attribute to a drawable resource id. The
     * result is 0 if the attribute resolves to a plain value instead of a resource.
     */
    fun getSelectableBackground(): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        return value.resourceId
    }

    /**
     * Primary buttons get uppercase text and the big-button role, and others keep their case and
     * use the pill role. A 26 dp radius on the 50 dp minimum height gives fully rounded ends.
     */
    fun createButton(text: String, backgroundColor: Int, isPrimary: Boolean, action: () -> Unit): TextView =
        TextView(context).apply {
            var label = text
            if (isPrimary) {
                label = text.uppercase()
            }
            this.text = label
            setTextColor(android.graphics.Color.WHITE)
            FontLoader.applyRoleDefault(this, if (isPrimary) ButtonStyle.BIG_BUTTON else ButtonStyle.PILL_BUTTON)
            gravity = Gravity.CENTER
            minHeight = dpToPx(50)
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(26).toFloat()
                setColor(backgroundColor)
            }
            // The selectable background goes in the foreground, so its press feedback draws over
            // the coloured shape instead of replacing it.
            foreground = context.getDrawable(getSelectableBackground())
            setOnClickListener(IndexedClickListener(11, action))
        }

    fun createIcon(drawableId: Int, sizeDp: Int, tintColor: Int): ImageView =
        ImageView(context).apply {
            setImageResource(drawableId)
            imageTintList = ColorStateList.valueOf(tintColor)
            layoutParams = ViewGroup.LayoutParams(dpToPx(sizeDp), dpToPx(sizeDp))
            // The icon is hidden from accessibility services.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

    fun createDefaultIcon(drawableId: Int, sizeDp: Int): ImageView =
        createIcon(drawableId, sizeDp, context.getColor(2131100626))

    /**
     * The title has width 0 and weight 1, so it takes the remaining space and pushes the optional
     * value to the end. "tnum" selects tabular digits, so numbers in stacked rows line up. The
     * title is always child 0, so it is the view marked as a heading.
     */
    fun addInfoRow(container: LinearLayout, title: String, value: String?) {
        container.addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(dpToPx(18), dpToPx(14), dpToPx(18), dpToPx(4))
            addView(createTextView(title, 15.0F, 2131100626, true), LinearLayout.LayoutParams(0, -2, 1.0F))
            if (value != null) {
                val existingTag = createTextView(value, 15.0F, 2131100626, false)
                existingTag.fontFeatureSettings = "tnum"
                addView(existingTag)
            }
            ViewCompat.setAccessibilityHeading(getChildAt(0), true)
        })
    }

    /**
     * color is a colour resource id that is resolved here, not a colour int. isPrimary only
     * switches the typeface to medium weight.
     */
    fun createTextView(text: CharSequence, textSize: Float, color: Int, isPrimary: Boolean): TextView =
        TextView(context).apply {
            this.text = text
            setTextColor(context.getColor(color))
            this.textSize = textSize
            textAlignment = TextView.TEXT_ALIGNMENT_VIEW_START
            if (isPrimary) {
                typeface = FontLoader.typefaceFor(context, FontWeight.MEDIUM)
            }
        }

    // Moves the row's secondary text out of the row into its own line under it.
    fun moveTitleBelow(row: RowViews) {
        // The title view is detached and reinserted into the row container just before the
        // divider, so it sits below the row and above the divider. Since the moved view is no
        // longer inside the clickable row, it gets its own click listener when the row has one.
        val titleView: View = row.titleView
        (titleView.parent as ViewGroup).removeView(titleView)
        val rowContainer: ViewGroup = row.container
        // If the divider is not a direct child this returns -1, and addView with index -1 appends
        // at the end.
        val index = rowContainer.indexOfChild(row.dividerView)
        val params = LinearLayout.LayoutParams(-1, -2)
        params.marginStart = dpToPx(72)
        params.marginEnd = dpToPx(18)
        params.bottomMargin = dpToPx(11)
        rowContainer.addView(titleView, index, params)
        val rowView: View = row.rowView
        rowView.setPadding(dpToPx(18), dpToPx(11), dpToPx(18), dpToPx(4))
        // Clearing the minimum height lets the row shrink to its content now that its vertical
        // padding is smaller.
        rowView.minimumHeight = 0
        if (rowView.hasOnClickListeners()) {
            titleView.setOnClickListener(ClickListener(21, row))
        }
    }

    /**
     * With the defaults the text gets 18 dp sides, 0 dp top, 8 dp bottom and 14 sp size.
     */
    fun addPaddedText(container: LinearLayout, text: String, topDp: Int = 0, bottomDp: Int = 8, textSize: Float = 14.0F) {
        val themeRes = createTextView(text, textSize, 2131100626, false)
        themeRes.setPadding(dpToPx(18), dpToPx(topDp), dpToPx(18), dpToPx(bottomDp))
        container.addView(themeRes, LinearLayout.LayoutParams(-1, -2))
    }

    /**
     * The title argument goes into subtitleView, and defaultValue goes into titleView as a second
     * block of up to 6 lines. A null icon hides the icon slot and moves the divider to 18 dp from
     * the start. LetterItem replaces the image with a centred letter drawn over the same slot.
     */
    fun addListRow(
        container: LinearLayout,
        icon: Badge?,
        title: CharSequence,
        defaultValue: String? = null,
        setActivated: Boolean = true,
        highlightToken: Int? = null,
        trailing: View? = null,
        onClickAction: (() -> Unit)? = null,
    ): RowViews {
        val row = RowViews.create(inflater, container)
        val rowView: LinearLayout = row.rowView
        val divider: View = row.dividerView
        val titleView: TextView = row.titleView
        val valueView: TextView = row.subtitleView
        val iconView: ImageView = row.iconView
        val iconWrapper: FrameLayout = iconView.parent as FrameLayout
        when (icon) {
            null -> {
                iconWrapper.visibility = View.GONE
                (divider.layoutParams as ViewGroup.MarginLayoutParams).marginStart = dpToPx(18)
                ((valueView.parent as View).layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
            }

            is IconRes -> {
                iconView.setImageResource(icon.resId)
            }

            is LetterItem -> {
                iconView.visibility = View.GONE
                iconWrapper.addView(TextView(context).apply {
                    this.text = icon.letter
                    gravity = Gravity.CENTER
                    setTextColor(context.getColor(2131100623))
                    textSize = 17.0F
                    typeface = Typeface.create("sans-serif-medium", 0)
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }, FrameLayout.LayoutParams(-1, -1))
            }
        }
        valueView.apply {
            text = title
            maxLines = 2
            // Long text is cut in the middle after two lines, so both its start and its end stay
            // visible.
            ellipsize = TextUtils.TruncateAt.MIDDLE
            if (highlightToken != null) {
                // highlightToken is used directly as a colour int, unlike the resource ids
                // createTextView takes.
                setTextColor(highlightToken)
            }
            if (defaultValue != null) {
                titleView.text = defaultValue
                titleView.maxLines = 6
                titleView.visibility = View.VISIBLE
            }
        }
        // setActivated controls only whether the divider is visible.
        divider.visibility = if (setActivated) View.VISIBLE else View.GONE
        if (onClickAction != null) {
            rowView.setBackgroundResource(getSelectableBackground())
            rowView.setOnClickListener(IndexedClickListener(12, onClickAction))
        }
        if (trailing != null) {
            (trailing.parent as? ViewGroup)?.removeView(trailing)
            row.accessoryFrame.addView(trailing)
        }
        container.addView(row.container)
        return row
    }

    /**
     * Returns the dialog and the inner content column. Callers add their views to the column,
     * which scrolls inside the sheet.
     */
    fun createSheet(host: FragmentActivity, title: String, subtitle: String?): Pair<BottomSheetDialog, LinearLayout> {
        val sheet = BottomSheetDialog(host)
        val shellLayout = LinearLayout(host).apply { orientation = LinearLayout.VERTICAL }
        shellLayout.setBackground(GradientDrawable().apply {
            setColor(context.getColor(SHEET_BACKGROUND_COLOR_RES))
            val arriveRes = dpToPx(SHEET_CORNER_RADIUS_DP).toFloat()
            // cornerRadii lists x and y pairs clockwise from top-left. The first four values round
            // the top-left and top-right corners, and the last four leave the bottom corners
            // square.
            cornerRadii = floatArrayOf(arriveRes, arriveRes, arriveRes, arriveRes, 0.0f, 0.0f, 0.0f, 0.0f)
        })
        // The drag handle is a 36 dp by 5 dp bar, centred horizontally 8 dp below the top edge.
        shellLayout.addView(View(host).apply {
            background = GradientDrawable().apply {
                setColor(this@ViewFactory.context.getColor(SHEET_HANDLE_COLOR_RES))
                cornerRadius = dpToPx(SHEET_HANDLE_CORNER_RADIUS_DP).toFloat()
            }
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }, LinearLayout.LayoutParams(dpToPx(36), dpToPx(5)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = dpToPx(8)
        })
        val contentLayout = LinearLayout(host).apply { orientation = LinearLayout.VERTICAL }
        contentLayout.setPadding(dpToPx(24), dpToPx(16), dpToPx(24), dpToPx(24))
        contentLayout.addView(createTextView(title, 26.0F, 2131100627, false).apply {
            FontLoader.applyRoleDefault(this, ButtonStyle.SHEET_TITLE)
            ViewCompat.setAccessibilityHeading(this, true)
        })
        if (subtitle != null) {
            contentLayout.addView(createTextView(subtitle, 15.0F, 2131100626, false), topMarginParams(10))
        }
        // The content column is wrapped in a ScrollView, so tall content scrolls inside the sheet
        // while the handle stays fixed above it.
        shellLayout.addView(ScrollView(host).apply {
            addView(contentLayout)
        }, LinearLayout.LayoutParams(-1, -2))
        ViewCompat.setOnApplyWindowInsetsListener(shellLayout, BottomInsetsListener())
        sheet.setContentView(shellLayout)
        sheet.window?.decorView?.addOnAttachStateChangeListener(AttachListener(1, sheet))
        sheet.window?.setSoftInputMode(16)
        (shellLayout.parent as? View)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // With skipCollapsed set, dragging down dismisses the sheet instead of stopping at the
        // peek height.
        sheet.behavior.skipCollapsed = true
        sheet.behavior.state = 3
        sheet.behavior.peekHeight = dpToPx(PEEK_HEIGHT_DP)
        return Pair(sheet, contentLayout)
    }

    /**
     * Text messages pass through unchanged, and resource messages are looked up in this factory's
     * context.
     */
    fun resolveMessage(words: Message): String {
        return when (words) {
            is TextMessage -> {
                words.text
            }

            is ResIdMessage -> {
                val msg = words.resId
                context.getString(msg)
            }
        }
    }

    /**
     * The constants hold createSheet's sheet dimensions in dp and the colour resource ids for the
     * sheet background and handle.
     */
    companion object {
        private const val PEEK_HEIGHT_DP = 600
        private const val SHEET_BACKGROUND_COLOR_RES = 2131099846
        private const val SHEET_CORNER_RADIUS_DP = 28
        private const val SHEET_HANDLE_COLOR_RES = 2131099837
        private const val SHEET_HANDLE_CORNER_RADIUS_DP = 2

        /**
         * [addListRow] for Java callers, which pass every argument and a mask of the ones to
         * take at their default: 8 the value text, 16 the divider, 32 the title colour, 64 the
         * trailing view, 256 the click action (128 stands for a slot no caller fills).
         */
        @JvmStatic
        fun addRow(
            factory: ViewFactory,
            container: LinearLayout,
            icon: Badge?,
            title: CharSequence,
            defaultValue: String?,
            setActivated: Boolean,
            highlightToken: Int?,
            trailing: View?,
            onClickAction: (() -> Unit)?,
            mask: Int,
        ): RowViews = factory.addListRow(
            container,
            icon,
            title,
            if (mask and 8 != 0) null else defaultValue,
            if (mask and 16 != 0) true else setActivated,
            if (mask and 32 != 0) null else highlightToken,
            if (mask and 64 != 0) null else trailing,
            if (mask and 256 != 0) null else onClickAction,
        )
    }
}
