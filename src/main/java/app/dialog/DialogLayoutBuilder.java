/*
 * Turns a Message spec into a scrollable dialog body: a vertical LinearLayout inside a ScrollView
 * holding, in this order, an optional icon, title, body, note box, code line, filled primary
 * button and up to two text buttons. The constructor captures screen density and whether the first
 * locale is right-to-left. buildContent then reads the spec once, sizes padding, margins and fonts
 * by ScreenType, and mirrors gravity and margins for right-to-left text. toPx, createTextView,
 * topMarginParams and focusRingDrawable are the shared helpers, and primaryButton is set only as a
 * side effect of buildContent.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.inapp.RoundedOutlineProvider;
import app.ui.ButtonStyle;
import app.ui.FontLoader;
import app.ui.FontWeight;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogLayoutBuilder {
    public final Context context;
    public final Message spec;
    public final ScreenType screenType;
    public final kotlin.jvm.functions.Function1 onDismiss;
    public final kotlin.jvm.functions.Function0 onCancel;
    /**
     * Pixels per dp from the activity's display metrics, read once; toPx uses it.
     */
    public final float density;
    /**
     * True when the first configured locale lays out right to left; isLtr is always its negation.
     */
    public final boolean isRtl;
    public final boolean isLtr;
    /**
     * Set by buildContent only when the spec has a primary action; null before that call and for
     * specs without one.
     */
    public TextView primaryButton;

    public DialogLayoutBuilder(Activity activity, Message spec, ScreenType screenType, kotlin.jvm.functions.Function1 onDismiss, kotlin.jvm.functions.Function0 onCancel) {
        Intrinsics.checkNotNullParameter(activity, "context");
        this.context = activity;
        this.spec = spec;
        this.screenType = screenType;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.density = activity.getResources().getDisplayMetrics().density;
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        Intrinsics.checkNotNullExpressionValue(locale, "get(...)");
        // getLayoutDirectionFromLocale returns 1 (View.LAYOUT_DIRECTION_RTL) for right-to-left
        // locales.
        boolean z = TextUtils.getLayoutDirectionFromLocale(locale) == 1;
        this.isRtl = z;
        this.isLtr = !z;
    }

    /**
     * Sets the distance between baselines to lineHeightSp. Unit 2 converts from sp, and the font's
     * own line height is subtracted to get the extra spacing. Example: 32 sp at a scaled density
     * of 2 is 64 px, and a font height of 58 px leaves 6 px extra. A font taller than the target
     * gets 0 extra rather than negative spacing.
     */
    public static void applyLineSpacing(TextView textView, int lineHeightSp) {
        float dimension = TypedValue.applyDimension(2, lineHeightSp, textView.getResources().getDisplayMetrics());
        float extra = (dimension - textView.getPaint().getFontMetricsInt(null));
        if (extra < 0.0f) extra = 0.0f;
        textView.setLineSpacing(extra, 1.0f);
    }

    /**
     * Truncates rather than rounds: 3 dp at density 2.625 is 7.875, giving 7 px. Takes a boxed
     * Integer, so int arguments are autoboxed.
     */
    public final int toPx(Integer dp) {
        return (int) (dp.floatValue() * this.density);
    }

    /**
     * Outside TV this returns base unchanged. On TV, the focused state layers a transparent shape
     * with a 3 dp stroke over base. The empty state set matches any state, so it must be added
     * last or it would hide the focused entry.
     */
    public final Drawable focusRingDrawable(GradientDrawable base, float radius) {
        if (this.screenType != ScreenType.TV) {
            return base;
        }
        GradientDrawable ring = new GradientDrawable();
        ring.setCornerRadius(radius);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(toPx(3), this.context.getColor(2131099840));
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{android.R.attr.state_focused}, new LayerDrawable(new GradientDrawable[]{base, ring}));
        result.addState(new int[0], base);
        return result;
    }

    /**
     * color is a color resource id, not a color value. Alignment 1 (TEXT_ALIGNMENT_GRAVITY) lets
     * gravity decide, and gravity is 5 (RIGHT) for right-to-left text and 3 (LEFT) otherwise.
     */
    public final TextView createTextView(String text, float sp, int color) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView view = new TextView(this.context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(this.context.getColor(color));
        view.setTextAlignment(1);
        view.setGravity(this.isRtl ? 5 : 3);
        return view;
    }

    public final LinearLayout.LayoutParams topMarginParams(int topMarginDp) {
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = toPx(topMarginDp);
        return params;
    }

    public final ScrollView buildContent() {
        ImageView imageView;
        // Top margin for the next text block: 16 dp after an icon, 0 when there is no icon, and 8
        // dp once a title is placed. Example: with no icon, a title and a body, the title gets 0
        // dp and the body 8 dp.
        int contentMarginDp = 16;
        ScrollView baseScroll = new ScrollView(this.context);
        baseScroll.setFillViewport(false);
        baseScroll.setVerticalScrollBarEnabled(false);
        LinearLayout contentLayout = new LinearLayout(this.context);
        contentLayout.setOrientation(1);
        // Phones get 24 dp sides, 14 dp top and 8 dp bottom; tablets and TV get 28, 28 and 20.
        int horizontalPadding = toPx(this.screenType == ScreenType.PHONE ? 24 : 28);
        int topPadding = toPx(this.screenType == ScreenType.PHONE ? 14 : 28);
        int bottomPadding = toPx(this.screenType == ScreenType.PHONE ? 8 : 20);
        contentLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        DialogType style = this.spec.kind;
        List noteRows = this.spec.note;
        // Default icon per dialog kind, by the kind's ordinal
        IconType iconType = (this.spec.kind == DialogType.TOAST) ? IconType.NONE : (this.spec.picture != null) ? this.spec.picture : switch (this.spec.kind.ordinal()) {
            case 0 -> IconType.ERROR;
            case 1 -> IconType.INFO;
            case 2 -> IconType.CONFIRM;
            case 3 -> IconType.DESTRUCTIVE;
            case 4 -> IconType.OFFER;
            case 5 -> IconType.DEFAULT;
            case 6 -> IconType.BILLING;
            case 7 -> IconType.NONE;
            default -> throw new NoWhenBranchMatchedException();
        };
        // Maps IconType ordinals to drawable ids. Ordinal 8 gives null, which means no icon and
        // drops the icon margin below.
        Integer iconRes = switch (iconType.ordinal()) {
            case 0 -> 2131231437;
            case 1 -> 2131231438;
            case 2 -> 2131231434;
            case 3 -> 2131231433;
            case 4 -> 2131231440;
            case 5 -> 2131231435;
            case 6 -> 2131231439;
            case 7 -> 2131231436;
            case 8 -> null;
            default -> throw new NoWhenBranchMatchedException();
        };
        if (iconRes != null) {
            int resId = iconRes.intValue();
            imageView = new ImageView(this.context);
            imageView.setImageResource(resId);
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the icon.
            imageView.setImportantForAccessibility(2);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            float radius = toPx(26);
            // Clips the image to 26 dp rounded corners; setClipToOutline is what makes the outline
            // cut the drawing.
            imageView.setOutlineProvider(new RoundedOutlineProvider(1, radius));
            imageView.setClipToOutline(true);
        } else {
            imageView = null;
        }
        if (imageView != null) {
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-1, -2);
            // Only tablets add a 30 dp margin above the icon.
            if (this.screenType == ScreenType.TABLET) {
                iconParams.topMargin = toPx(30);
            }
            contentLayout.addView(imageView, iconParams);
        } else {
            contentMarginDp = 0;
        }
        TextSource titleSource = this.spec.title;
        if (titleSource != null) {
            // The title is 26 sp with a 32 sp line height and is marked as an accessibility
            // heading. The custom font is applied only for left-to-right text.
            TextView view = createTextView(titleSource.resolve(this.context), 26.0f, 2131099840);
            if (this.isLtr) {
                view.setTypeface(ResourcesCompat.getFont(view.getContext(), 2131296256));
            }
            applyLineSpacing(view, 32);
            ViewCompat.setAccessibilityHeading(view, true);
            contentLayout.addView(view, topMarginParams(contentMarginDp));
            contentMarginDp = 8;
        }
        TextSource bodySource = this.spec.body;
        if (bodySource != null) {
            TextView view = createTextView(bodySource.resolve(this.context), 15.0f, 2131099845);
            applyLineSpacing(view, 22);
            contentLayout.addView(view, topMarginParams(contentMarginDp));
        }
        // An empty note list skips the whole box; a null list would throw here.
        if (!noteRows.isEmpty()) {
            LinearLayout noteContainer = new LinearLayout(this.context);
            noteContainer.setOrientation(1);
            // Rounded 12 dp background with 14 by 10 dp inner padding, holding one horizontal row
            // per note.
            noteContainer.setBackground(app.dialog.PopupPresenter.createRoundedBackground(this.context.getColor(2131099841), toPx(12)));
            noteContainer.setPadding(toPx(14), toPx(10), toPx(14), toPx(10));
            int errorColor = this.context.getColor(2131099830);
            Iterable notes = noteRows;
            int index = 0;
            for (Object next : notes) {
                int nextIndex = index + 1;
                // Guards the int counter against wrapping past Integer.MAX_VALUE into negative
                // values.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                NoteRow note = (NoteRow) next;
                LinearLayout noteRow = new LinearLayout(this.context);
                noteRow.setOrientation(0);
                // 16 is CENTER_VERTICAL, so the dot lines up with the middle of the text.
                noteRow.setGravity(16);
                // Dot shape by the note's dot style ordinal
                View dotView = switch (note.dot.ordinal()) {
                    // A blank spacer is created only when some row in the list has a dot other
                    // than NONE, which keeps this row's key aligned with dotted rows. If no row
                    // has one, this row gets no dot cell at all.
                    case 0 -> {
                        boolean anyDots = false;
                        Iterator<NoteRow> it = noteRows.iterator();
                        while (true) {
                            if (!it.hasNext()) break;
                            if (it.next().dot != DotStyle.NONE) {
                                anyDots = true;
                                break;
                            }
                        }
                        if (anyDots) {
                            yield new View(this.context);
                        } else {
                            yield null;
                        }
                    }
                    case 1 -> {
                        View view = new View(this.context);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setColor(this.context.getColor(2131099838));
                        view.setBackground(drawable);
                        yield view;
                    }
                    // Outlined oval with a 2 dp stroke in the error color, unlike the filled oval
                    // above.
                    case 2 -> {
                        View view = new View(this.context);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setStroke(toPx(2), errorColor);
                        view.setBackground(drawable);
                        yield view;
                    }
                    default -> throw new NoWhenBranchMatchedException();
                };
                TextView keyView = createTextView(note.label.resolve(this.context), 14.0f, 2131099845);
                applyLineSpacing(keyView, 20);
                TextView valueView = createTextView(note.value.resolve(this.context), 14.0f, 2131099840);
                applyLineSpacing(valueView, 20);
                valueView.setTypeface(Typeface.create("sans-serif-medium", 0));
                // END rows also color their value text with the error color.
                if (note.dot == DotStyle.END) {
                    valueView.setTextColor(errorColor);
                }
                // The value takes the opposite gravity from the key, so it sits at the far edge:
                // right in left-to-right text, left otherwise.
                valueView.setGravity(this.isRtl ? 3 : 5);
                // filterNotNull drops a missing dot. For right-to-left text the cells are added
                // value first, and the margins below switch sides to match.
                List cells = ArraysKt.filterNotNull(new View[]{dotView, keyView, valueView});
                Iterator<View> viewIterator = (this.isRtl ? CollectionsKt.reversed(cells) : cells).iterator();
                while (viewIterator.hasNext()) {
                    View cellView = viewIterator.next();
                    LinearLayout.LayoutParams layoutParams;
                    // View does not override equals, so this is an identity check against the dot
                    // created above.
                    if (cellView.equals(dotView)) {
                        // 10 dp square dot with a 10 dp gap on the side facing the key.
                        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(toPx(10), toPx(10));
                        int dotGap = toPx(10);
                        if (this.isRtl) {
                            dotParams.leftMargin = dotGap;
                        } else {
                            dotParams.rightMargin = dotGap;
                        }
                        layoutParams = dotParams;
                    } else if (cellView.equals(keyView)) {
                        layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    } else {
                        // Width 0 with weight 1 lets the value take all space left after the dot
                        // and key, with a 10 dp gap toward the key.
                        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        int valueGap = toPx(10);
                        if (this.isRtl) {
                            valueParams.rightMargin = valueGap;
                        } else {
                            valueParams.leftMargin = valueGap;
                        }
                        layoutParams = valueParams;
                    }
                    noteRow.addView(cellView, layoutParams);
                }
                LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-1, -2);
                // Rows after the first are spaced 8 dp apart.
                if (index > 0) {
                    noteParams.topMargin = toPx(8);
                }
                noteContainer.addView(noteRow, noteParams);
                index = nextIndex;
            }
            // The note box always sits 16 dp below the previous element, ignoring contentMarginDp.
            contentLayout.addView(noteContainer, topMarginParams(16));
        }
        TextSource codeSource = this.spec.code;
        if (codeSource != null) {
            TextView view = createTextView(codeSource.resolve(this.context), 12.0f, 2131099845);
            // The code line is 12 sp at 80% opacity, placed 10 dp below.
            view.setAlpha(0.8f);
            contentLayout.addView(view, topMarginParams(10));
        }
        Action primaryActionSpec = this.spec.primary;
        if (primaryActionSpec != null) {
            int primaryHorizontalMarginDp = 16;
            TextView buttonView = new TextView(this.context);
            ResourceText buttonLabel = primaryActionSpec.label;
            Context labelContext = buttonView.getContext();
            Intrinsics.checkNotNullExpressionValue(labelContext, "getContext(...)");
            buttonView.setText(buttonLabel.resolve(labelContext));
            buttonView.setTextSize(18.0f);
            if (this.isLtr) {
                Context fontContext = buttonView.getContext();
                Intrinsics.checkNotNullExpressionValue(fontContext, "getContext(...)");
                buttonView.setTypeface(FontLoader.typefaceFor(fontContext, FontWeight.OSWALD_LIGHT));
            }
            // All caps and the custom font apply only to left-to-right text.
            buttonView.setAllCaps(this.isLtr);
            // -1 is opaque white. Gravity 17 centers the label, which stays on one line and ends
            // with an ellipsis if too long.
            buttonView.setTextColor(-1);
            buttonView.setGravity(17);
            buttonView.setMaxLines(1);
            buttonView.setEllipsize(TextUtils.TruncateAt.END);
            buttonView.setPadding(toPx(primaryHorizontalMarginDp), 0, toPx(primaryHorizontalMarginDp), 0);
            float radius = toPx(26);
            // DESTRUCTIVE dialogs get a different fill color from every other kind.
            int fillColor = this.context.getColor(style == DialogType.DESTRUCTIVE ? 2131099842 : 2131099838);
            // The ripple is white at alpha 64 of 255. Its content is the rounded fill, with the TV
            // focus ring, and the opaque white rounded mask keeps the ripple inside the 26 dp
            // corners.
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(ColorUtils.setAlphaComponent(-1, 64)), focusRingDrawable(PopupPresenter.createRoundedBackground(fillColor, radius), radius), PopupPresenter.createRoundedBackground(-1, radius));
            buttonView.setBackground(rippleDrawable);
            // The system focus highlight is off, so on TV only focusRingDrawable marks focus.
            buttonView.setDefaultFocusHighlightEnabled(false);
            buttonView.setClickable(true);
            buttonView.setFocusable(true);
            // The primary button passes 0 as the last ClickListener argument; text buttons pass 1.
            buttonView.setOnClickListener(new ClickListener(this, primaryActionSpec, 0));
            buttonView.setOnKeyListener(new DpadUpKeyListener());
            this.primaryButton = buttonView;
            // Full width, 52 dp tall, 24 dp below the content.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, toPx(52));
            buttonParams.topMargin = toPx(24);
            contentLayout.addView(buttonView, buttonParams);
        }
        int buttonIndex = 0;
        // Secondary comes before extra, and null entries are dropped, so zero to two text buttons
        // follow.
        List actions = ArraysKt.filterNotNull(new Action[]{this.spec.secondary, this.spec.extra});
        Iterator actionIterator = actions.iterator();
        while (actionIterator.hasNext()) {
            int nextIndex = buttonIndex + 1;
            if (buttonIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Action action = (Action) actionIterator.next();
            TextView buttonView2 = new TextView(this.context);
            ResourceText buttonLabel2 = action.label;
            Context labelContext = buttonView2.getContext();
            Intrinsics.checkNotNullExpressionValue(labelContext, "getContext(...)");
            buttonView2.setText(buttonLabel2.resolve(labelContext));
            FontLoader.applyRoleDefault(buttonView2, ButtonStyle.TEXT_BUTTON);
            // The label uses the title color at alpha 191 of 255, about 75% opaque.
            buttonView2.setTextColor(ColorUtils.setAlphaComponent(this.context.getColor(2131099840), 191));
            buttonView2.setGravity(17);
            float radius2 = toPx(22);
            // The fill is transparent (0), so only the ripple at alpha 31 and the TV focus ring
            // show; corners are 22 dp.
            RippleDrawable rippleDrawable2 = new RippleDrawable(ColorStateList.valueOf(ColorUtils.setAlphaComponent(this.context.getColor(2131099840), 31)), focusRingDrawable(PopupPresenter.createRoundedBackground(0, radius2), radius2), PopupPresenter.createRoundedBackground(-1, radius2));
            buttonView2.setBackground(rippleDrawable2);
            buttonView2.setDefaultFocusHighlightEnabled(false);
            buttonView2.setClickable(true);
            buttonView2.setFocusable(true);
            buttonView2.setOnClickListener(new ClickListener(this, action, 1));
            LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(-1, toPx(44));
            // Only the first text button gets a 6 dp top margin; the second sits directly below
            // it.
            buttonParams2.topMargin = toPx(buttonIndex == 0 ? 6 : 0);
            contentLayout.addView(buttonView2, buttonParams2);
            buttonIndex = nextIndex;
        }
        // The content wraps its height and fillViewport is off, so short dialogs are not stretched
        // to the scroll view's height.
        baseScroll.addView(contentLayout, new ViewGroup.LayoutParams(-1, -2));
        return baseScroll;
    }
}
