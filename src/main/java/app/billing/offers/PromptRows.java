/*
 * Holds two process-wide state flows and builds a clickable status row view in code. rowState
 * starts at null and is exposed read-only as row; visibleState and openRequested are the writable
 * and read-only faces of one Boolean flow that starts false, which PromptStateCollector sets back
 * to false when it sees true. buildRow sizes everything from the display density and picks colours
 * from the dark-theme check, then lays out a progress ring, a two-line text column and a trailing
 * icon in one horizontal row.
 */
package app.billing.offers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.BidiFormatter;

import app.ui.FontLoader;
import app.ui.FontWeight;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class PromptRows {
    public static final MutableStateFlow rowState = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow row = FlowKt.asStateFlow(rowState);
    public static final MutableStateFlow visibleState;
    public static final StateFlow openRequested;
    public static LinearLayout buildRow(Context context, BlockEntry blockEntry, Function0 action2) {
        // All sizes below are dp values multiplied by density and truncated to int; at density 2.0
        // the padding becomes 24, 24, 28, 24 px and the ring 96 x 96 px.
        float density = context.getResources().getDisplayMetrics().density;
        boolean dark = M0.StreamUtils.isDarkTheme(context);
        int color = dark ? -1117441 : context.getColor(2131100627);
        int color2 = dark ? -5655597 : -10263194;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setPadding((int) (12 * density), (int) (12 * density), (int) (14 * density), (int) (12 * density));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((int) (24 * density));
        gradientDrawable.setColor(dark ? -15064240 : -1);
        // Math.max keeps the stroke at least 1 px: at density 0.75, (int) 0.75 is 0, which max
        // raises to 1.
        gradientDrawable.setStroke(Math.max(1, (int) (1 * density)), dark ? -13747602 : -2301201);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setElevation((int) (4 * density));
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        // The whole row is the touch target; its click goes to an IndexedClickListener wrapping
        // the supplied action.
        linearLayout.setOnClickListener(new IndexedClickListener(0, action2));
        ProgressRingView progressRingView = new ProgressRingView(context, 0, dark);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density));
        layoutParams.setMarginEnd((int) (12 * density));
        linearLayout.addView(progressRingView, layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        TextView textView = new TextView(context);
        textView.setText(rowTitle(context, blockEntry));
        // Unit 2 is scale-independent pixels, so the text follows the user's font scale; alignment
        // 5 is view start, which mirrors in right-to-left layouts.
        textView.setTextSize(2, 16.0f);
        textView.setTypeface(FontLoader.typefaceFor(context, FontWeight.SEMIBOLD));
        textView.setTextColor(color);
        textView.setTextAlignment(5);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(context);
        textView2.setText(context.getString(2131952299, BidiFormatter.getInstance().unicodeWrap((String) null)));
        textView2.setTextSize(2, 14.0f);
        textView2.setTypeface(FontLoader.typefaceFor(context, FontWeight.REGULAR));
        textView2.setTextColor(color2);
        textView2.setTextAlignment(5);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = (int) (2 * density);
        linearLayout2.addView(textView2, layoutParams2);
        // Width 0 with weight 1 lets the text column take whatever width the 48dp ring and 14dp
        // icon leave.
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -2, 1.0f));
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(2131231289);
        imageView.setImageTintList(ColorStateList.valueOf(color2));
        // The trailing icon is hidden from accessibility services, since the row's content
        // description already speaks for the row.
        imageView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((int) (14 * density), (int) (14 * density));
        layoutParams3.setMarginStart((int) (12 * density));
        linearLayout.addView(imageView, layoutParams3);
        String[] strArr = new String[2];
        strArr[0] = rowTitle(context, blockEntry);
        strArr[1] = context.getString(2131952299, new Object[]{null});
        // Screen readers get the title and subtitle joined with ", "; limit -1 means no
        // truncation, so the "..." marker is never used.
        linearLayout.setContentDescription(CollectionsKt.joinToString(ArraysKt.asList(strArr), ", ", "", "", -1, "...", null));
        return linearLayout;
    }
    public static String rowTitle(Context context, BlockEntry blockEntry) {
        String string = context.getString(2131952494);
        return string;
    }
    static {
        MutableStateFlow openRequestedState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        visibleState = openRequestedState;
        openRequested = FlowKt.asStateFlow(openRequestedState);
    }
}
