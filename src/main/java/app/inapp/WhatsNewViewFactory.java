/*
 * Builds the views of the what's-new overlay in code: buttons, a chip, a title, the header image,
 * the list of rows and their layout params. Every size is given in dp and turned into pixels by
 * multiplying by the display density and truncating to int. The density, the header height and the
 * dark-theme flag are read once at construction and used by every builder afterwards. Text views
 * are all made by makeTextView, with makeStyledText turning bit flags into its alignment and
 * weight options. marginParams, blockParams, sectionParams and spacedParams supply the spacing
 * that WhatsNewDialog uses between blocks.
 */
package app.inapp;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenlano.app.data.model.InAppMessage;

import app.billing.offers.IndexedClickListener;

import app.ui.FontLoader;
import app.ui.FontWeight;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WhatsNewViewFactory {
    public final AppCompatActivity context;
    /**
     * Header image height in dp; addImage makes the image 1.5 times this wide.
     */
    public final int headerHeight;
    public final float density;
    public final boolean isDarkTheme;

    public WhatsNewViewFactory(AppCompatActivity hostActivity, int headerHeight) {
        this.context = hostActivity;
        this.headerHeight = headerHeight;
        this.density = hostActivity.getResources().getDisplayMetrics().density;
        // Masks the night-mode bits of uiMode and compares them with the night-yes value, so true
        // means the dark theme is in use.
        this.isDarkTheme = (hostActivity.getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * Builds a pill-shaped button at least 50 dp tall, for example 150 px at density 3. A primary
     * button gets a filled background; any other button gets an outline in its text color.
     */
    public final TextView buildButton(String label, boolean primary, Function0 action) {
        Intrinsics.checkNotNullParameter(label, "label");
        TextView textViewMakeTextView = makeTextView(label, 17.0f, primary ? 2131100793 : 2131100797, true, true);
        textViewMakeTextView.setMinHeight((int) (Integer.valueOf(50).floatValue() * this.density));
        textViewMakeTextView.setMaxLines(2);
        textViewMakeTextView.setPadding((int) (Integer.valueOf(16).floatValue() * this.density), (int) (Integer.valueOf(4).floatValue() * this.density), (int) (Integer.valueOf(16).floatValue() * this.density), (int) (Integer.valueOf(4).floatValue() * this.density));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((int) (Integer.valueOf(25).floatValue() * this.density));
        if (primary) {
            gradientDrawable.setColor(this.context.getColor(2131100792));
        } else {
            // The outline is 1.5 dp wide but never thinner than 1 px: at density 0.75 that is
            // 1.125, truncated to 1. The text color is reused at alpha 153 of 255.
            gradientDrawable.setStroke(Math.max(1, (int) (Double.valueOf(1.5d).floatValue() * this.density)), ColorUtils.setAlphaComponent(this.context.getColor(2131100797), 153));
        }
        ColorStateList rippleColor = ColorStateList.valueOf(864059520);
        // The mask has the same 25 dp radius as the background, so the ripple stays inside the
        // rounded shape.
        GradientDrawable maskDrawable = new GradientDrawable();
        maskDrawable.setCornerRadius((int) (Integer.valueOf(25).floatValue() * this.density));
        maskDrawable.setColor(-16777216);
        textViewMakeTextView.setBackground(new RippleDrawable(rippleColor, gradientDrawable, maskDrawable));
        textViewMakeTextView.setFocusable(true);
        // The click is forwarded to the given action through IndexedClickListener.
        textViewMakeTextView.setOnClickListener(new IndexedClickListener(9, action));
        return textViewMakeTextView;
    }

    /**
     * A start-aligned, semibold label. A 100 dp corner radius is larger than half its height, so
     * its ends are fully round.
     */
    public final TextView buildChip(String text) {
        TextView textViewMakeStyledText = makeStyledText(this, text, 13.0f, 2131100791, 8);
        textViewMakeStyledText.setPadding((int) (Integer.valueOf(11).floatValue() * this.density), (int) (Integer.valueOf(3).floatValue() * this.density), (int) (Integer.valueOf(11).floatValue() * this.density), (int) (Integer.valueOf(3).floatValue() * this.density));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((int) (Integer.valueOf(100).floatValue() * this.density));
        gradientDrawable.setColor(this.context.getColor(2131100799));
        textViewMakeStyledText.setBackground(gradientDrawable);
        return textViewMakeStyledText;
    }

    /**
     * Builds a rounded card with one row per list item. Each row has a square box holding either
     * its 1-based number or a named icon, and a text column with the title and an optional line.
     * Dividers go between rows but not after the last one. An empty list gives only the empty
     * padded card.
     */
    public final LinearLayout buildRows(List<InAppMessage.Row> list, boolean numbered) {
        Intrinsics.checkNotNullParameter(list, "rows");
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(0, (int) (Integer.valueOf(4).floatValue() * this.density), 0, (int) (Integer.valueOf(4).floatValue() * this.density));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((int) (Integer.valueOf(24).floatValue() * this.density));
        gradientDrawable.setColor(this.context.getColor(2131100794));
        gradientDrawable.setStroke(Math.max(1, (int) (Integer.valueOf(1).floatValue() * this.density)), this.context.getColor(2131100796));
        linearLayout.setBackground(gradientDrawable);
        int index = 0;
        for (Object obj : list) {
            // The index goes negative only after an int overflow, which throws instead of
            // producing wrong numbers.
            if (index >= 0) {
                InAppMessage.Row row = (InAppMessage.Row) obj;
                // Numbered rows use a 32 dp box with 9 dp corners; icon rows use 36 dp with 10 dp
                // corners.
                int iconBoxSize = (int) ((numbered ? 32 : 36) * this.density);
                LinearLayout linearLayout2 = new LinearLayout(this.context);
                linearLayout2.setOrientation(0);
                linearLayout2.setPadding((int) (Integer.valueOf(18).floatValue() * this.density), (int) (Integer.valueOf(14).floatValue() * this.density), (int) (Integer.valueOf(18).floatValue() * this.density), (int) (Integer.valueOf(14).floatValue() * this.density));
                FrameLayout frameLayout = new FrameLayout(this.context);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setCornerRadius((int) ((numbered ? 9 : 10) * this.density));
                gradientDrawable2.setColor(this.context.getColor(2131100799));
                frameLayout.setBackground(gradientDrawable2);
                frameLayout.setImportantForAccessibility(2);
                if (numbered) {
                    // The number is the 1-based position, so the first row shows "1".
                    frameLayout.addView(makeTextView(String.valueOf(index + 1), 16.0f, 2131100791, true, true), new FrameLayout.LayoutParams(-1, -1));
                } else {
                    String icon = row.getIcon();
                    Integer iconRes = null;
                    if (icon != null) {
                        // Icon names map to drawables; a null or unknown name leaves the box empty
                        // but still sized.
                        switch (icon) {
                            case "bell":
                                iconRes = Integer.valueOf(2131231371);
                                break;
                            case "bolt":
                                iconRes = Integer.valueOf(2131231372);
                                break;
                            case "check":
                                iconRes = Integer.valueOf(2131231373);
                                break;
                            case "check_filled":
                                iconRes = Integer.valueOf(2131231374);
                                break;
                            case "devices":
                                iconRes = Integer.valueOf(2131231375);
                                break;
                            case "envelope":
                                iconRes = Integer.valueOf(2131231376);
                                break;
                            case "eye":
                                iconRes = Integer.valueOf(2131231377);
                                break;
                            case "gift":
                                iconRes = Integer.valueOf(2131231378);
                                break;
                            case "globe":
                                iconRes = Integer.valueOf(2131231379);
                                break;
                            case "key":
                                iconRes = Integer.valueOf(2131231380);
                                break;
                            case "link":
                                iconRes = Integer.valueOf(2131231381);
                                break;
                            case "lock":
                                iconRes = Integer.valueOf(2131231382);
                                break;
                            case "person":
                                iconRes = Integer.valueOf(2131231383);
                                break;
                            case "search":
                                iconRes = Integer.valueOf(2131231384);
                                break;
                            case "server":
                                iconRes = Integer.valueOf(2131231385);
                                break;
                            case "shield":
                                iconRes = Integer.valueOf(2131231386);
                                break;
                            case "star":
                                iconRes = Integer.valueOf(2131231387);
                                break;
                        }
                        if (iconRes != null) {
                            int resId = iconRes.intValue();
                            ImageView imageView = new ImageView(this.context);
                            imageView.setImageResource(resId);
                            // The filled check keeps its own colors; other icons take the accent tint.
                            if (!Intrinsics.areEqual(row.getIcon(), "check_filled")) {
                                imageView.setImageTintList(ColorStateList.valueOf(this.context.getColor(2131100791)));
                            }
                            frameLayout.addView(imageView, new FrameLayout.LayoutParams((int) (Integer.valueOf(20).floatValue() * this.density), (int) (Integer.valueOf(20).floatValue() * this.density), 17));
                        }
                    }
                }
                linearLayout2.addView(frameLayout, new LinearLayout.LayoutParams(iconBoxSize, iconBoxSize));
                LinearLayout linearLayout3 = new LinearLayout(this.context);
                linearLayout3.setOrientation(1);
                // The title is start-aligned and semibold; the line below uses flags 24, which
                // makes it start-aligned and regular weight.
                linearLayout3.addView(makeStyledText(this, row.getTitle(), 17.0f, 2131100797, 8));
                String line = row.getLine();
                if (line != null) {
                    linearLayout3.addView(makeStyledText(this, line, 15.0f, 2131100798, 24), marginParams(this, 2, 2));
                }
                // Zero width with weight 1 lets the text column fill the width left after the icon
                // box and its 14 dp margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                layoutParams.setMarginStart((int) (Integer.valueOf(14).floatValue() * this.density));
                linearLayout2.addView(linearLayout3, layoutParams);
                if (numbered) {
                    // Numbered rows are read out as one phrase, for example "2. Title. Line"; a
                    // row with no line ends in ". ".
                    linearLayout2.setContentDescription((index + 1) + ". " + row.getTitle() + ". " + (row.getLine() != null ? row.getLine() : ""));
                }
                linearLayout.addView(linearLayout2);
                // A divider follows each row except the last: a list of three rows gets dividers
                // after rows 0 and 1.
                if (index < CollectionsKt.getLastIndex(list)) {
                    View view = new View(this.context);
                    view.setBackgroundColor(this.context.getColor(2131100796));
                    // The start margin equals 18 dp row padding plus the 14 dp text margin plus
                    // the box, so 64 dp for a 32 dp box and 68 dp for a 36 dp box.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, Math.max(1, (int) (Integer.valueOf(1).floatValue() * this.density)));
                    // Divider starts past the icon box.
                    layoutParams2.setMarginStart((int) ((numbered ? 64 : 68) * this.density));
                    linearLayout.addView(view, layoutParams2);
                }
                index++;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return linearLayout;
    }

    /**
     * Converts dp to px by truncation: 1.5 dp at density 2.75 gives 4.125, so 4 px.
     */
    public final int toPx(Number number) {
        return (int) (number.floatValue() * this.density);
    }

    /**
     * Full width with the given top margin and 24 dp on each side; the result is the same as
     * sectionParams.
     */
    public final LinearLayout.LayoutParams blockParams(int topDp) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = toPx(Integer.valueOf(topDp));
        layoutParams.setMarginStart(toPx(24));
        layoutParams.setMarginEnd(toPx(24));
        return layoutParams;
    }

    /**
     * A 28 sp start-aligned heading. Flag 16 skips the semibold face because it is replaced right
     * away by the light face. Balanced line breaks without hyphenation keep the lines even, and
     * the view is marked as a heading for accessibility.
     */
    public final TextView buildTitle(String text) {
        TextView textViewMakeStyledText = makeStyledText(this, text, 28.0f, 2131100797, 16);
        textViewMakeStyledText.setTypeface(FontLoader.typefaceFor(this.context, FontWeight.OSWALD_LIGHT));
        textViewMakeStyledText.setLineSpacing(0.0f, 1.1f);
        textViewMakeStyledText.setBreakStrategy(2);
        textViewMakeStyledText.setHyphenationFrequency(0);
        ViewCompat.setAccessibilityHeading(textViewMakeStyledText, true);
        return textViewMakeStyledText;
    }

    /**
     * Adds the header image and loads it through Glide. The dark URL is used only in night mode
     * and only when it is not null; the light URL must not be null. Without alt text the image is
     * hidden from accessibility.
     */
    public final void addImage(LinearLayout parent, String light, String dark, String alt) {
        Intrinsics.checkNotNullParameter(light, "light");
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (alt != null) {
            imageView.setContentDescription(alt);
        } else {
            imageView.setImportantForAccessibility(2);
        }
        int height = this.headerHeight;
        // Width is headerHeight * 3 / 2 in integer math: 180 gives 270 dp by 180 dp, and 132 gives
        // 198 dp by 132 dp, for example 396 by 264 px at density 2.
        parent.addView(imageView, new LinearLayout.LayoutParams((int) (Integer.valueOf(height * 3 / 2).floatValue() * this.density), (int) (Integer.valueOf(height).floatValue() * this.density)));
        String url = this.isDarkTheme && dark != null ? dark : light;
        RequestManager requestManager = Glide.with(this.context);
        requestManager.load(url).into(imageView);
    }

    // Flag 8 turns off centering, flag 16 turns off the semibold face.
    public static TextView makeStyledText(WhatsNewViewFactory factory, String text, float textSize, int colorRes, int flags) {
        // Each flag turns an option off, so 0 gives centered semibold text and 24 gives
        // start-aligned regular text.
        return factory.makeTextView(text, textSize, colorRes, (flags & 8) == 0, (flags & 16) == 0);
    }

    // Flag 1 drops the top margin, flag 2 drops the 20dp bottom margin.
    public static LinearLayout.LayoutParams marginParams(WhatsNewViewFactory factory, int topDp, int flags) {
        float density = factory.density;
        // For example, flags 2 with topDp 20 give a 20 dp top and no bottom margin, while flags 1
        // give no top and a 20 dp bottom margin.
        int top = (flags & 1) != 0 ? 0 : topDp;
        int bottom = (flags & 2) == 0 ? 20 : 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = (int) (Integer.valueOf(top).floatValue() * density);
        layoutParams.bottomMargin = (int) (Integer.valueOf(bottom).floatValue() * density);
        return layoutParams;
    }

    public final LinearLayout.LayoutParams sectionParams(int topDp) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = toPx(Integer.valueOf(topDp));
        layoutParams.setMarginStart(toPx(24));
        layoutParams.setMarginEnd(toPx(24));
        return layoutParams;
    }

    /**
     * Like blockParams but with 16 dp side margins; used for the row cards and the extra view.
     */
    public final LinearLayout.LayoutParams spacedParams(int topDp) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = (int) (Integer.valueOf(topDp).floatValue() * this.density);
        layoutParams.setMarginStart((int) (Integer.valueOf(16).floatValue() * this.density));
        layoutParams.setMarginEnd((int) (Integer.valueOf(16).floatValue() * this.density));
        return layoutParams;
    }

    /**
     * Text size is given in sp, so it follows the user's font scale. Centered text gets center
     * gravity and center alignment; any other text is aligned to the view start.
     */
    public final TextView makeTextView(CharSequence value, float textSize, int colorRes, boolean centered, boolean semibold) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView textView = new TextView(this.context);
        textView.setText(value);
        textView.setTextSize(2, textSize);
        textView.setTextColor(this.context.getColor(colorRes));
        if (semibold) {
            textView.setTypeface(FontLoader.typefaceFor(this.context, FontWeight.SEMIBOLD));
        }
        if (centered) {
            textView.setGravity(17);
        }
        textView.setTextAlignment(centered ? 4 : 5);
        return textView;
    }
}
