/*
 * Builds the breach-report screen's views in code: cards, padded sections, text, pill buttons,
 * clickable and switch rows, wrapping chip rows and tip lines, all sized in dp from the display
 * density. A caller creates one BreachViews per Context and passes the returned containers back
 * into the add methods, so a card from addCard, a section from createSection or a FlexboxLayout from
 * createFlexLayout becomes the parent of later rows and chips. Almost every text view comes from
 * createText$default, whose bit mask picks colour, weight and centring. Localized chip names are
 * cached in static fields shared by all instances and rebuilt when the UI locale changes.
 */
package app.breach.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachDataClass;
import com.fenlano.app.data.model.BreachTip;

import kotlin.NoWhenBranchMatchedException;
import com.google.android.flexbox.FlexboxLayout;
import app.ui.FontLoader;
import app.ui.FontWeight;
import helpers.CardBinding;
import app.billing.offers.IndexedClickListener;
import androidx.core.text.BidiFormatter;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import androidx.appcompat.widget.SwitchCompat;

import java.text.NumberFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class BreachViews {
    /**
     * Static cache from raw breach names to localized labels. localizeName fills it, and it is
     * valid only while cachedLocale equals the current locale.
     */
    public static Map localizedNames;
    /**
     * The locale localizedNames was built for. A mismatch makes localizeName rebuild the map.
     */
    public static Locale cachedLocale;
    public final Context context;
    /**
     * Display density, read once at construction. Every dp() conversion uses it.
     */
    public final float density;

    public BreachViews(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Delegates to the shared BidiWrapper. addTip uses it to wrap service and domain names before
     * inserting them into localized sentences, so mixed-direction names sit inside the surrounding
     * text.
     */
    public static String unicodeWrap(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        String wrapped = BidiFormatter.getInstance().unicodeWrap(str);
        Intrinsics.checkNotNullExpressionValue(wrapped, "unicodeWrap(...)");
        return wrapped;
    }

    /**
     * Hides most of an address's local part for display: the first character stays, the rest up
     * to the @ becomes asterisks ("jane@example.com" gives "j***@example.com"). A value without
     * an @ is returned as given. The result is bidi-wrapped like the other inserted names.
     */
    public static String maskEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        int at = email.indexOf('@');
        if (at <= 0) {
            return unicodeWrap(email);
        }
        return unicodeWrap(email.charAt(0) + "***" + email.substring(at));
    }

    /**
     * Formats with a medium date and a short time, using the current UI locale and the device's
     * default time zone, so the same Instant renders differently as either changes.
     */
    public final String formatDateTime(Instant instant) {
        String format = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withLocale(currentLocale()).withZone(ZoneId.systemDefault()).format(instant);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final boolean isRtl() {
        // 1 is View.LAYOUT_DIRECTION_RTL, so this is true for right-to-left UI locales such as
        // Arabic or Hebrew.
        return TextUtils.getLayoutDirectionFromLocale(currentLocale()) == 1;
    }

    public final Locale currentLocale() {
        // Takes the first entry of the configuration's locale list, the primary UI locale. It is
        // re-read on every call, so a locale change is seen without rebuilding this object.
        Locale locale = this.context.getResources().getConfiguration().getLocales().get(0);
        Intrinsics.checkNotNullExpressionValue(locale, "get(...)");
        return locale;
    }

    public final int dp(Number number) {
        Intrinsics.checkNotNullParameter(number, "value");
        // The cast truncates toward zero rather than rounding. For example, dp(1.5f) at density
        // 2.75 gives 4.125 and then 4 px, and dp(22) at density 1.5 gives 33 px.
        return (int) (number.floatValue() * this.density);
    }

    /**
     * A whole-dp size in px, truncated like dp(). TaskRunnable uses size(9) and size(8) to place
     * the scanner's monogram against the ring's end edge.
     */
    public final int size(int value) {
        return dp(Integer.valueOf(value));
    }

    public static ImageView createIcon(BreachViews breachViews, int i) {
        Context context = breachViews.context;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(i);
        imageView.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.text_secondary)));
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative icon.
        imageView.setImportantForAccessibility(2);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(breachViews.dp(22), breachViews.dp(22)));
        return imageView;
    }

    // Mask bits 2, 4 and 8 fall back to the default top padding, bottom padding and spacing
    public static LinearLayout createSectionCard(BreachViews breachViews, LinearLayout linearLayout, int i, int i2, int i3) {
        return breachViews.createSection(linearLayout, (i3 & 2) != 0 ? 8 : i, (i3 & 4) != 0 ? 14 : 12, (i3 & 8) != 0 ? 10 : i2);
    }

    /**
     * Adds a vertical child to the given layout with 18dp side padding, i dp top, i2 dp bottom and
     * i3 dp between children, and returns it so callers can fill it.
     */
    public final LinearLayout createSection(LinearLayout linearLayout, int i, int i2, int i3) {
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(1);
        linearLayout2.setPadding(dp(18), dp(i), dp(18), dp(i2));
        // 2 is SHOW_DIVIDER_MIDDLE. The divider below is an empty GradientDrawable with only a
        // height, so it draws nothing and acts purely as an i3 dp gap between children.
        linearLayout2.setShowDividers(2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(0, dp(i3));
        linearLayout2.setDividerDrawable(gradientDrawable);
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, -2));
        return linearLayout2;
    }

    /**
     * Inflates a card through CardBinding, shows the title only when str is non-null, attaches the
     * card to viewGroup and returns the card so rows can be added to it.
     */
    public final LinearLayout createSection(ViewGroup viewGroup, String str) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        CardBinding cardBinding = CardBinding.inflate(LayoutInflater.from(this.context), viewGroup);
        LinearLayout linearLayout = (LinearLayout) cardBinding.root;
        TextView textView = (TextView) cardBinding.title;
        // With a null str the title keeps whatever visibility and text the inflated layout gives
        // it.
        if (str != null) {
            textView.setText(str);
            // 8388611 is Gravity.START and text alignment 1 is TEXT_ALIGNMENT_GRAVITY, so the
            // title follows the layout direction and starts on the right in RTL locales.
            textView.setGravity(8388611);
            textView.setTextAlignment(1);
            textView.setVisibility(0);
        }
        // Clips children to the card background's outline, so rows drawn to the edge follow its
        // shape.
        linearLayout.setClipToOutline(true);
        viewGroup.addView(linearLayout);
        return linearLayout;
    }

    /**
     * Builds an i dp square badge showing the first character of name, upper-cased in the current
     * locale. For i = 40 the text is 18.4sp, the corner radius is 10dp (i / 4) and the view is
     * 40dp on each side.
     */
    public final TextView createTitle(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        TextView textView = new TextView(this.context);
        String upperCase = kotlin.text.StringsKt.take(str, 1).toUpperCase(currentLocale());
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        textView.setText(upperCase);
        textView.setGravity(17);
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setTypeface(FontLoader.typefaceFor(context, FontWeight.SEMIBOLD));
        textView.setTextColor(this.context.getColor(R.color.accent_sensitive_light));
        // Size unit 2 is sp, so the letter also scales with the user's font size while the box
        // stays in dp.
        textView.setTextSize(2, i * 0.46f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((i * this.density) / 4);
        gradientDrawable.setColor(this.context.getColor(R.color.accent_sensitive_pale));
        textView.setBackground(gradientDrawable);
        textView.setImportantForAccessibility(2);
        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(dp(Integer.valueOf(i)), dp(Integer.valueOf(i))));
        return textView;
    }

    /**
     * Mask bits: 4 uses text_primary instead of i2, and 8 turns off the medium weight. Callers'
     * masks decode as follows: 60 gives plain text_primary text; 56 keeps the passed colour; 48
     * keeps colour and bold; 8 (buttons) keeps colour and centres in semibold.
     */
    public static TextView createText$default(BreachViews breachViews, CharSequence charSequence, float f, int i2, boolean z2, int i3) {
        int some;
        if ((i3 & 4) != 0) {
            i2 = R.color.text_primary;
        }
        if ((i3 & 8) != 0) {
            z2 = false;
        }
        // Mask bits 16 and 32 leave the text uncentred and without the semibold face
        boolean z = (i3 & 16) == 0;
        boolean z3 = (i3 & 32) == 0;
        Intrinsics.checkNotNullParameter(charSequence, "value");
        TextView textView = new TextView(breachViews.context);
        textView.setText(charSequence);
        textView.setTextSize(2, f);
        textView.setTextColor(breachViews.context.getColor(i2));
        if (z2) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            textView.setTypeface(FontLoader.typefaceFor(context, FontWeight.MEDIUM));
        }
        if (z3) {
            Context context2 = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            textView.setTypeface(FontLoader.typefaceFor(context2, FontWeight.SEMIBOLD));
        }
        if (z) {
            some = 17;
            textView.setGravity(some);
        }
        return textView;
    }

    public final void addDivider(LinearLayout linearLayout) {
        View view = new View(this.context);
        view.setBackgroundColor(this.context.getColor(R.color.border));
        linearLayout.addView(view, new LinearLayout.LayoutParams(-1, dp((Number) 1)));
    }

    /**
     * Builds a pill button in one of three styles. Disabled (z2 false) gets secondary text and a
     * grey outline; z true gets an accent outline; otherwise it is filled with button_background.
     * Mask bit 4 defaults the text to 15sp, bit 8 the minimum height to 46dp, and bit 16 makes the
     * button enabled.
     */
    public static TextView createButton$default(BreachViews breachViews, String str, boolean z, float f, int i, boolean z2, kotlin.jvm.functions.Function0 action, int i2) {
        float textSize = (i2 & 4) != 0 ? 15.0f : f;
        int minHeight = (i2 & 8) != 0 ? 46 : i;
        if ((i2 & 16) != 0) {
            z2 = true;
        }
        Context context = breachViews.context;
        // Mask 8 keeps the chosen colour and leaves bits 16 and 32 clear, so the label is centred
        // and semibold.
        TextView textView = createText$default(breachViews, str, textSize, !z2 ? R.color.text_secondary : z ? R.color.accent_sensitive_light : R.color.button_text, false, 8);
        textView.setMinHeight(breachViews.dp(minHeight));
        textView.setPadding(breachViews.dp(16), breachViews.dp(4), breachViews.dp(16), breachViews.dp(4));
        // Labels longer than two lines are cut off.
        textView.setMaxLines(2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A radius of 100dp is larger than half the button height for any usual size, so the ends
        // become full semicircles.
        gradientDrawable.setCornerRadius(breachViews.dp(100));
        if (!z2) {
            gradientDrawable.setStroke(breachViews.dp(1.5f), context.getColor(R.color.outline_disabled));
        } else if (z) {
            gradientDrawable.setStroke(breachViews.dp(1.5f), context.getColor(R.color.accent_sensitive_light));
        } else {
            gradientDrawable.setColor(context.getColor(R.color.button_background));
        }
        // RoundRectShape takes eight values, an x and y radius for each of the four corners. This
        // mask gives the ripple the same pill outline as the background.
        float[] radii = new float[8];
        for (int j = 0; j < 8; j++) {
            radii[j] = breachViews.dp(100);
        }
        // Translucent grey ripple clipped to the rounded outline
        textView.setBackground(new RippleDrawable(ColorStateList.valueOf(864059520), gradientDrawable,
                new ShapeDrawable(new RoundRectShape(radii, null, null))));
        // A disabled button gets no click listener at all, so action is never run for it.
        textView.setEnabled(z2);
        if (z2) {
            textView.setOnClickListener(new IndexedClickListener(2, action));
        }
        return textView;
    }

    /**
     * Adds a full-width row with a title taking all spare width and the views in list trailing at
     * the end, and runs action when the row is tapped. When z is true a divider follows.
     */
    public final void addClickableRow(LinearLayout linearLayout, String str, boolean z, List list, final kotlin.jvm.functions.Function0 action) {
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        linearLayout2.setPadding(dp(18), dp(14), dp(18), dp(14));
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id, giving the row the
        // platform's pressed and focus feedback.
        linearLayout2.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        linearLayout2.setBackgroundResource(typedValue.resourceId);
        linearLayout2.setOnClickListener(new IndexedClickListener(1, action));
        // Width 0 with weight 1 makes the title fill the space the trailing views leave over.
        linearLayout2.addView(createText$default(this, str, 17.0f, 0, false, 60), new LinearLayout.LayoutParams(0, -2, 1.0f));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams2 = null;
            // Existing LinearLayout params are reused as-is, so the margin set below also changes
            // the caller's own params object. Other param types are copied into new LinearLayout
            // params, and views without params get wrap_content on both axes.
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
            if (marginLayoutParams == null) {
                ViewGroup.LayoutParams layoutParams3 = view.getLayoutParams();
                if (layoutParams3 == null) {
                    layoutParams3 = new ViewGroup.LayoutParams(-2, -2);
                }
                layoutParams2 = new LinearLayout.LayoutParams(layoutParams3);
            } else if (marginLayoutParams != null) {
                layoutParams2 = marginLayoutParams;
            }
            layoutParams2.setMarginStart(dp((Number) 8));
            // Each trailing view must not already have a parent, or ViewGroup.addView throws
            // IllegalStateException.
            linearLayout2.addView(view, layoutParams2);
        }
        linearLayout.addView(linearLayout2);
        if (z) {
            addDivider(linearLayout);
        }
    }

    /**
     * Adds a row with a title, a secondary subtitle and a ToggleSwitch. z sets the initial checked
     * state, z2 enables the row, and z3 appends a divider. Check changes go to function1.
     */
    public final void addSwitchRow(LinearLayout linearLayout, String str, String str2, boolean z, boolean z2, boolean z3, kotlin.jvm.functions.Function1 function1) {
        Context context = this.context;
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        linearLayout2.setPadding(dp(18), dp(12), dp(18), dp(12));
        // A disabled row is drawn at 45% opacity and its switch is disabled, so it cannot be
        // toggled.
        linearLayout2.setAlpha(z2 ? 1.0f : 0.45f);
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(1);
        linearLayout3.addView(createText$default(this, str, 17.0f, 0, false, 60));
        TextView createText$default = createText$default(this, str2, 13.0f, R.color.text_secondary, false, 56);
        // Keeps the other paddings and adds only a 2dp gap above the subtitle.
        createText$default.setPadding(createText$default.getPaddingLeft(), dp(2), createText$default.getPaddingRight(), createText$default.getPaddingBottom());
        linearLayout3.addView(createText$default);
        linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(0, -2, 1.0f));
        SwitchCompat toggleSwitch = new SwitchCompat(context);
        toggleSwitch.setChecked(z);
        toggleSwitch.setEnabled(z2);
        // The title doubles as the switch's spoken label.
        toggleSwitch.setContentDescription(str);
        toggleSwitch.setOnCheckedChangeListener((button, checked) -> function1.invoke(Boolean.valueOf(checked)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginStart(dp((Number) 12));
        linearLayout2.addView(toggleSwitch, layoutParams);
        linearLayout.addView(linearLayout2);
        if (z3) {
            addDivider(linearLayout);
        }
    }

    /**
     * Returns the localized label for a raw breach name, or the name itself when no label is
     * found.
     */
    public final String localizeName(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        Resources resources = this.context.getResources();
        Map map = localizedNames;
        // Rebuilds on the first call or after a locale change. Because the cache is static, one
        // rebuild serves every BreachViews instance.
        if (map == null || !Intrinsics.areEqual(cachedLocale, currentLocale())) {
            String[] stringArray = resources.getStringArray(R.array.breached_keys);
            Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
            String[] stringArray2 = resources.getStringArray(R.array.breached_values);
            Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
            // Keys and values are paired by index up to the shorter array. With 5 keys and 4
            // values, the fifth key gets no entry, and that name comes back unchanged.
            int min = Math.min(stringArray.length, stringArray2.length);
            ArrayList arrayList = new ArrayList(min);
            for (int i = 0; i < min; i++) {
                arrayList.add(new Pair(stringArray[i], stringArray2[i]));
            }
            map = MapsKt.toMap(arrayList);
            localizedNames = map;
            cachedLocale = currentLocale();
        }
        String str2 = (String) map.get(str);
        return str2 == null ? str : str2;
    }

    /**
     * Creates a FlexboxLayout in code, filling the fields its constructor would otherwise read from
     * attributes. With a null AttributeSet, the values come only from the theme and defaults.
     * Wrapping is forced on at the end.
     */
    public final FlexboxLayout createChips() {
        Context context = this.context;
        FlexboxLayout flexLayout = new FlexboxLayout(context, null, 0);
        // Wrapping is set to 1 whatever the theme says, so chip rows always flow onto new lines.
        flexLayout.setFlexWrap(1);
        return flexLayout;
    }

    /**
     * Adds view as a wrap-content flex item that keeps its natural size and may shrink. The 6dp
     * end and bottom margins leave gaps between chips and between wrapped lines.
     */
    public final void addFlexItem(FlexboxLayout flexLayout, TextView view) {
        FlexboxLayout.LayoutParams flexItemLayoutParams = new FlexboxLayout.LayoutParams(-2, -2);
        flexItemLayoutParams.setOrder(1);
        flexItemLayoutParams.setFlexGrow(0.0f);
        flexItemLayoutParams.setFlexShrink(1.0f);
        flexItemLayoutParams.setAlignSelf(-1);
        flexItemLayoutParams.setFlexBasisPercent(-1.0f);
        flexItemLayoutParams.setMinWidth(-1);
        flexItemLayoutParams.setMinHeight(-1);
        flexItemLayoutParams.setMaxWidth(16777215);
        flexItemLayoutParams.setMaxHeight(16777215);
        flexItemLayoutParams.setMarginEnd(dp((Number) 6));
        flexItemLayoutParams.bottomMargin = dp((Number) 6);
        flexLayout.addView(view, (ViewGroup.LayoutParams) flexItemLayoutParams);
    }

    /**
     * Adds a pill chip with the localized name, coloured as sensitive when BreachDataClass flags
     * the raw name. z selects the larger size. A non-null num is appended after a space.
     */
    public final void addDataClassChip(FlexboxLayout flexLayout, String str, boolean z, Integer num) {
        Intrinsics.checkNotNullParameter(str, "name");
        boolean isSensitive = BreachDataClass.INSTANCE.isSensitive(str);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(localizeName(str));
        Context context = this.context;
        if (num != null) {
            // The span starts one past the current length, skipping the space, so only the number
            // gets the light face. For example, "Passwords" with 1234 in an English locale gives
            // "Passwords 1,234", with the span over "1,234".
            int length = spannableStringBuilder.length() + 1;
            spannableStringBuilder.append(' ').append(NumberFormat.getInstance(currentLocale()).format(num));
            FontWeight weight = FontWeight.OSWALD_LIGHT;
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not extend
            // the span.
            spannableStringBuilder.setSpan(new android.text.style.TypefaceSpan(FontLoader.typefaceFor(context, weight)), length, spannableStringBuilder.length(), 33);
        }
        // Mask 56 keeps the chosen colour and gives uncentred, regular-weight text. A large chip
        // uses 14sp with 11/5dp padding, a small one 13sp with 10/4dp.
        TextView createText$default = createText$default(this, spannableStringBuilder, z ? 14.0f : 13.0f, isSensitive ? R.color.accent_sensitive : R.color.chip_text, false, 56);
        createText$default.setPadding(dp(z ? 11 : 10), dp(z ? 5 : 4), dp(z ? 11 : 10), dp(z ? 5 : 4));
        int color = context.getColor(isSensitive ? R.color.accent_sensitive_chip_bg : R.color.text_primary_light);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp((Number) 100));
        gradientDrawable.setColor(color);
        createText$default.setBackground(gradientDrawable);
        addFlexItem(flexLayout, createText$default);
    }

    /**
     * i is the background colour resource and i2 the text colour resource. Mask 48 keeps both
     * colour and bold, so the label uses the medium face.
     */
    public final void addChip(FlexboxLayout flexLayout, String str, int i, int i2) {
        TextView createText$default = createText$default(this, str, 13.0f, i2, true, 48);
        createText$default.setPadding(dp(10), dp(4), dp(10), dp(4));
        int color = this.context.getColor(i);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp((Number) 100));
        gradientDrawable.setColor(color);
        createText$default.setBackground(gradientDrawable);
        addFlexItem(flexLayout, createText$default);
    }

    /**
     * Adds a row with a lightbulb icon and the sentence matching the tip variant.
     */
    public final void addTip(LinearLayout linearLayout, BreachTip breachTip) {
        Intrinsics.checkNotNullParameter(breachTip, "tip");
        Context context = this.context;
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_lightbulb);
        imageView.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.tip_icon)));
        imageView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp((Number) 20), dp((Number) 20));
        layoutParams.setMarginEnd(dp((Number) 10));
        // Moves the 20dp icon down 1dp relative to the text beside it.
        layoutParams.topMargin = dp((Number) 1);
        linearLayout2.addView(imageView, layoutParams);
        String string2;
        // Variants that carry a service or domain insert it into the string through unicodeWrap,
        // while singleton variants use fixed strings.
        if (breachTip instanceof BreachTip.ChangePassword) {
            string2 = context.getString(R.string.breach_tip_change_password, unicodeWrap(((BreachTip.ChangePassword) breachTip).getService()));
        } else if (breachTip.equals(BreachTip.ChangePasswords.INSTANCE)) {
            string2 = context.getString(R.string.breach_tip_change_passwords);
        } else if (breachTip.equals(BreachTip.Bank.INSTANCE)) {
            string2 = context.getString(R.string.breach_tip_bank);
        } else if (breachTip.equals(BreachTip.Phone.INSTANCE)) {
            string2 = context.getString(R.string.breach_tip_phone);
        } else if (breachTip instanceof BreachTip.Phishing) {
            string2 = context.getString(R.string.breach_tip_phishing, unicodeWrap(((BreachTip.Phishing) breachTip).getService()));
        } else if (breachTip.equals(BreachTip.PhishingAll.INSTANCE)) {
            string2 = context.getString(R.string.breach_tip_phishing_all);
        } else if (breachTip instanceof BreachTip.TwoStep) {
            string2 = context.getString(R.string.breach_tip_two_step, unicodeWrap(((BreachTip.TwoStep) breachTip).getDomain()));
        } else {
            if (!breachTip.equals(BreachTip.TwoStepAll.INSTANCE)) {
                // Any BreachTip not matched above throws, so each new variant needs its own branch
                // here.
                throw new NoWhenBranchMatchedException();
            }
            string2 = context.getString(R.string.breach_tip_two_step_all);
        }
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        boolean isBold = false;
        TextView createText$default = createText$default(this, string2, 15.0f, 0, isBold, 60);
        // Adds 2dp of extra spacing between lines of tips that wrap.
        createText$default.setLineSpacing(dp((Number) 2), 1.0f);
        linearLayout2.addView(createText$default, new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, -2));
    }
}
