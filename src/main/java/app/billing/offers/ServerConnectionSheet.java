/*
 * Builds and updates a bottom sheet that shows the current VPN connection. It holds the server
 * flag and name, a status dot with a status line, inbound and outbound traffic figures, a traffic
 * chart, a total line and one action button. The constructor lays out the whole view tree in code
 * once and keeps references to the views that change. bind then rewrites those views from a
 * ConnectionState snapshot and can be called repeatedly.
 */
package app.billing.offers;

import app.auth.remote.DedicatedServers;
import app.auth.remote.PingStats;
import app.auth.remote.SampleHistory;
import app.login.UiActionLambda;
import app.menu.DisplayFormats;
import kotlin.NoWhenBranchMatchedException;
import app.ui.ButtonStyle;
import app.ui.FlagUtils;
import app.ui.FontLoader;
import app.analytics2.VpnConnectionState;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.ThemeColors;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.menu.blocks.TrafficChartView;

import androidx.core.graphics.ColorUtils;
import insets.InsetsListener;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.AttachListener;
import app.listeners.ClickListener;
import androidx.core.text.BidiFormatter;
import androidx.core.view.ViewCompat;
import viewcompat.ViewRunnable;

import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerConnectionSheet {
    /**
     * Primary text color at alpha 153 of 255, about 60% opacity, used for secondary text.
     */
    public final int accentColor;
    public final TextView actionButton;
    public final Activity activity;
    public final BottomSheetDialog sheet;
    public final TrafficChartView chartView;
    /**
     * Read once at construction; every dp size goes through toPx with it.
     */
    public final float density;
    public final int primaryTextColor;
    public final TextView downloadValueView;
    public final TextView downloadView;
    public final View dotView;
    public final ImageView flagView;
    /**
     * Recomputed by each bind from the status; it picks the action button's label and style.
     */
    public boolean isDisconnected;
    /**
     * Last flag URL loaded into flagView, so bind starts a new image load only when the URL
     * changes; null means no flag is shown.
     */
    public String flagUrl;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView trafficTotalView;
    public final LinearLayout trafficRow;
    public final NavigationLaunchHandler viewModel;
    public final TextView uploadValueView;
    public final TextView uploadView;

    /**
     * The order of the addView calls fixes the visual order from top to bottom: handle, header,
     * traffic columns, chart, total, button.
     */
    public ServerConnectionSheet(Activity activity, NavigationLaunchHandler navigationViewModel) {
        this.activity = activity;
        this.viewModel = navigationViewModel;
        this.sheet = new BottomSheetDialog(activity);
        this.density = activity.getResources().getDisplayMetrics().density;
        this.primaryTextColor = ThemeColors.textColor(activity);
        this.accentColor = ColorUtils.setAlphaComponent(ThemeColors.textColor(activity), 153);
        ImageView imageView = new ImageView(activity);
        this.flagView = imageView;
        TextView textView = new TextView(activity);
        this.titleView = textView;
        View view = new View(activity);
        this.dotView = view;
        TextView textView2 = new TextView(activity);
        this.subtitleView = textView2;
        LinearLayout linearLayout = new LinearLayout(activity);
        this.trafficRow = linearLayout;
        TextView textView3 = new TextView(activity);
        this.uploadView = textView3;
        TextView textView4 = new TextView(activity);
        this.downloadView = textView4;
        TextView textView5 = new TextView(activity);
        this.uploadValueView = textView5;
        TextView textView6 = new TextView(activity);
        this.downloadValueView = textView6;
        TrafficChartView trafficChartView = new TrafficChartView(activity, null);
        this.chartView = trafficChartView;
        TextView textView7 = new TextView(activity);
        this.trafficTotalView = textView7;
        TextView textView8 = new TextView(activity);
        this.actionButton = textView8;
        LinearLayout linearLayout2 = new LinearLayout(activity);
        // Vertical root (orientation 1) with 22dp side padding; its background rounds only the top
        // corners.
        linearLayout2.setOrientation(1);
        linearLayout2.setPadding(toPx(22), toPx(10), toPx(22), toPx(12));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(activity.getColor(2131099846));
        float radius = toPx(28);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners get the 28dp radius.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
        linearLayout2.setBackground(gradientDrawable);
        View view2 = new View(activity);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(toPx(2));
        gradientDrawable2.setColor(activity.getColor(2131099837));
        view2.setBackground(gradientDrawable2);
        // Value 2 marks the grab handle as not important for accessibility, so screen readers skip
        // it.
        view2.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(toPx(36), toPx(5));
        // Gravity 1 centers the 36x5dp handle horizontally.
        layoutParams.gravity = 1;
        linearLayout2.addView(view2, layoutParams);
        LinearLayout linearLayout3 = new LinearLayout(activity);
        // Header row: horizontal, with children centered vertically (gravity 16); it holds the
        // 40dp flag and a text column.
        linearLayout3.setOrientation(0);
        linearLayout3.setGravity(16);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(toPx(40), toPx(40));
        layoutParams2.setMarginEnd(toPx(12));
        linearLayout3.addView(imageView, layoutParams2);
        LinearLayout linearLayout4 = new LinearLayout(activity);
        linearLayout4.setOrientation(1);
        ButtonStyle buttonStyle = ButtonStyle.CARD_TITLE;
        FontLoader.applyRoleDefault(textView, buttonStyle);
        textView.setTextColor(this.primaryTextColor);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout4.addView(textView);
        LinearLayout linearLayout5 = new LinearLayout(activity);
        linearLayout5.setOrientation(0);
        linearLayout5.setGravity(16);
        // The status dot is a fixed 7dp square; bind gives it an oval colored background.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(toPx(7), toPx(7));
        layoutParams3.setMarginEnd(toPx(6));
        linearLayout5.addView(view, layoutParams3);
        ButtonStyle buttonStyle2 = ButtonStyle.ROW_SUBTITLE;
        FontLoader.applyRoleDefault(textView2, buttonStyle2);
        textView2.setTextColor(this.accentColor);
        // tnum selects tabular figures, so digits keep equal width and the changing numbers do not
        // shift sideways.
        textView2.setFontFeatureSettings("tnum");
        linearLayout5.addView(textView2);
        linearLayout4.addView(linearLayout5, marginParams(2));
        // Width 0 with weight 1 lets the text column take the space left after the flag, so a long
        // title ellipsizes instead of pushing the row wider.
        linearLayout3.addView(linearLayout4, new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout2.addView(linearLayout3, marginParams(16));
        linearLayout.setOrientation(0);
        // The two columns share the row equally with weight 1 each, and only the first has an end
        // margin, which makes the 12dp gap. The first column holds uploadView and downloadView,
        // the second uploadValueView and downloadValueView.
        LinearLayout linearLayout6 = createTrafficRow(2131231285, 2131100621, 2131951704, textView3, textView4);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams4.setMarginEnd(toPx(12));
        linearLayout.addView(linearLayout6, layoutParams4);
        linearLayout.addView(createTrafficRow(2131231286, 2131100623, 2131951707, textView5, textView6), new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout2.addView(linearLayout, marginParams(18));
        // The chart spans the full width (-1) at a fixed 80dp height.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, toPx(80));
        layoutParams5.topMargin = toPx(18);
        linearLayout2.addView(trafficChartView, layoutParams5);
        ButtonStyle buttonStyle3 = ButtonStyle.FOOTNOTE;
        FontLoader.applyRoleDefault(textView7, buttonStyle3);
        textView7.setTextColor(this.accentColor);
        textView7.setFontFeatureSettings("tnum");
        linearLayout2.addView(textView7, marginParams(18));
        // A full-width button 50dp tall with centered (17), all-caps text; its label, text color
        // and background are set in bind.
        FontLoader.applyRoleDefault(textView8, ButtonStyle.BIG_BUTTON);
        textView8.setAllCaps(true);
        textView8.setGravity(17);
        textView8.setOnClickListener(new ClickListener(9, this));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, toPx(50));
        layoutParams6.topMargin = toPx(18);
        linearLayout2.addView(textView8, layoutParams6);
        InsetsListener insetsListener = new InsetsListener(22, this);
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout2, insetsListener);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(linearLayout2);
        BottomSheetDialog bottomSheetDialog = this.sheet;
        bottomSheetDialog.setContentView(frameLayout);
        Window window = bottomSheetDialog.getWindow();
        // Each step is skipped when the window or view lookup returns null, which leaves the
        // dialog's default look.
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.addOnAttachStateChangeListener(new AttachListener(1, bottomSheetDialog));
            }
        }
        Window window2 = bottomSheetDialog.getWindow();
        if (window2 != null) {
            // Clears background and tint on the view with this id; the runnable is posted, so it
            // runs on a later pass of the UI thread rather than right now.
            View bottomSheetView = window2.findViewById(2131361994);
            if (bottomSheetView != null) {
                bottomSheetView.setBackground(null);
                bottomSheetView.setBackgroundTintList(null);
                bottomSheetView.post(new ViewRunnable(bottomSheetView, 1));
            }
        }
        // Skipping the collapsed state and setting state 3 (expanded) makes the sheet open fully
        // and hide without stopping halfway.
        bottomSheetDialog.getBehavior().setSkipCollapsed(true);
        bottomSheetDialog.getBehavior().setState(3);
        // On screens at least 600dp wide the sheet is capped at 440dp so it does not stretch
        // across the whole width.
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            bottomSheetDialog.getBehavior().setMaxWidth(toPx(440));
        }
    }

    /**
     * Converts dp to pixels by truncation: at density 2.625, 22dp gives 57.75 and becomes 57.
     * Results below one pixel become 0.
     */
    public final int toPx(int dp) {
        return (int) (dp * this.density);
    }

    /**
     * Builds one traffic column: a header of a 13dp tinted icon and a label, then the caller's two
     * text views as a primary value and a smaller secondary value. The passed views are styled and
     * added here, so neither may already have a parent, or addView throws.
     */
    public final LinearLayout createTrafficRow(int iconRes, int iconColor, int labelRes, TextView textView, TextView textView2) {
        Activity activity = this.activity;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(iconRes);
        imageView.setImageTintList(ColorStateList.valueOf(activity.getColor(iconColor)));
        imageView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(toPx(13), toPx(13));
        layoutParams.setMarginEnd(toPx(5));
        linearLayout2.addView(imageView, layoutParams);
        TextView textView3 = new TextView(activity);
        textView3.setText(labelRes);
        ButtonStyle buttonStyle = ButtonStyle.FOOTNOTE;
        FontLoader.applyRoleDefault(textView3, buttonStyle);
        int i = this.accentColor;
        textView3.setTextColor(i);
        linearLayout2.addView(textView3);
        linearLayout.addView(linearLayout2);
        FontLoader.applyRoleDefault(textView, ButtonStyle.ROW_TITLE);
        textView.setTextColor(this.primaryTextColor);
        textView.setFontFeatureSettings("tnum");
        linearLayout.addView(textView, marginParams(2));
        // The secondary value reuses the footnote style at that style's size, in the accent color.
        FontLoader.applyRole(textView2, buttonStyle, buttonStyle.size);
        textView2.setTextColor(i);
        textView2.setFontFeatureSettings("tnum");
        linearLayout.addView(textView2, marginParams(2));
        return linearLayout;
    }

    /**
     * Full-width, wrap-height params with a top margin in dp; a new object per call, so each view
     * gets its own.
     */
    public final LinearLayout.LayoutParams marginParams(int topMargin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = toPx(topMargin);
        return layoutParams;
    }

    /**
     * Apart from the flag image, every call sets all texts, colors and visibilities again instead
     * of comparing with the previous state.
     */
    public final void bind(ConnectionState state) {
        VpnConnectionState connectionStatus = state.connection;
        BidiFormatter formatter = BidiFormatter.getInstance();
        // The default locale is read on each call and used for byte formatting below.
        Locale locale = Locale.getDefault();
        ServerConfig server = state.server;
        String flagUrl = null;
        if (server != null) {
            ConcurrentHashMap concurrentHashMap = FlagUtils.flagCache;
            // With no server flagUrl stays null, which clears the flag image below.
            flagUrl = FlagUtils.getFlagUrl(server.getFlagUrl(), server.getDedicatedCountryCode());
        }
        // Intrinsics.areEqual treats two nulls as equal, so repeated binds with no server, or with
        // the same flag, skip the Glide reload.
        if (!Intrinsics.areEqual(flagUrl, this.flagUrl)) {
            this.flagUrl = flagUrl;
            ImageView imageView = this.flagView;
            if (flagUrl != null) {
                ((RequestBuilder) Glide.with(imageView).load(FlagUtils.getFlagResource(this.activity, flagUrl)).centerCrop()).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }
        String label;
        // Title fallbacks: the connection label, then the server country, then an empty string.
        // BidiFormatter wraps the result so right-to-left names keep their direction inside the
        // surrounding text.
        if (server != null) {
            Set set = DedicatedServers.activeStatuses;
            label = DedicatedServers.connectionLabel(server);
            if (label == null) {
                label = server.getCountry();
                if (label == null) {
                    label = "";
                }
            }
            label = formatter.unicodeWrap(label);
            if (label == null) {
                label = "";
            }
        } else {
            label = "";
        }
        this.titleView.setText(label);
        Activity activity = this.activity;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        // A new oval drawable (shape 1) is made on each call and colored for the status.
        gradientDrawable.setColor(activity.getColor(ThemeColors.statusColor(connectionStatus)));
        this.dotView.setBackground(gradientDrawable);
        // Subtitle by status ordinal: 0 and 1 each show a fixed string, 2 joins the connected
        // label with the elapsed time, and any other ordinal throws NoWhenBranchMatchedException.
        int ordinal = connectionStatus.ordinal();
        String string;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                String connectedLabel = activity.getString(2131952030);
                String duration = null;
                Long connectedSince = state.connectedSince;
                if (connectedSince != null) {
                    // Elapsed milliseconds divided by 1000 give whole seconds: connected 90500 ms
                    // ago yields 90.
                    duration = DisplayFormats.formatDuration((System.currentTimeMillis() - connectedSince.longValue()) / ((long) 1000));
                }
                // filterNotNull drops a missing duration, so with no start time only the label
                // shows; otherwise the text reads label · duration.
                string = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{connectedLabel, duration}), " · ", "", "", -1, "...", null);
            } else {
                string = activity.getString(2131952756);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
        } else {
            string = activity.getString(2131952032);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        this.subtitleView.setText(string);
        PingStats pingStats = state.traffic;
        // The traffic row, chart and total are visible (0) only when stats exist; otherwise they
        // are gone (8) and take no space.
        for (Object obj : ArraysKt.asList(new View[]{this.trafficRow, this.chartView, this.trafficTotalView})) {
            ((View) obj).setVisibility(pingStats != null ? 0 : 8);
        }
        if (pingStats != null) {
            long outBytes = pingStats.outBytes;
            long inBytes = pingStats.inBytes;
            this.chartView.setTraffic(pingStats);
            UiActionLambda uiActionLambda = new UiActionLambda(this, formatter, locale, 1);
            Object[] objArr = new Object[1];
            // The rate from the inbound sample history is cast to long bytes, formatted, wrapped
            // for bidi text and put into the first column's top value through a one-argument
            // format string.
            long currentRate = (long) SampleHistory.currentRate(pingStats.inSamples);
            Intrinsics.checkNotNull(locale);
            objArr[0] = formatter.unicodeWrap(DisplayFormats.formatBytes(currentRate, locale));
            String string2 = activity.getString(2131951691, objArr);
            TextView textView = this.uploadView;
            textView.setText(string2);
            Object[] objArr2 = new Object[1];
            // Same for the outbound samples, shown in the second column's top value.
            objArr2[0] = formatter.unicodeWrap(DisplayFormats.formatBytes((long) SampleHistory.currentRate(pingStats.outSamples), locale));
            String string3 = activity.getString(2131951691, objArr2);
            TextView textView2 = this.uploadValueView;
            textView2.setText(string3);
            // Byte totals go through the shared lambda: inbound to the first column, outbound to
            // the second, and their sum to the total line. For example, 3000 in and 1000 out give
            // 4000 for the total.
            CharSequence charSequence = (CharSequence) uiActionLambda.invoke(Long.valueOf(inBytes));
            TextView textView3 = this.downloadView;
            textView3.setText(charSequence);
            CharSequence charSequence2 = (CharSequence) uiActionLambda.invoke(Long.valueOf(outBytes));
            TextView textView4 = this.downloadValueView;
            textView4.setText(charSequence2);
            this.trafficTotalView.setText((CharSequence) uiActionLambda.invoke(Long.valueOf(inBytes + outBytes)));
        }
        // Only DISCONNECTED counts as disconnected; every other status gets the outlined button.
        this.isDisconnected = connectionStatus == VpnConnectionState.DISCONNECTED;
        int i = this.isDisconnected ? 2131951878 : 2131951931;
        TextView textView5 = this.actionButton;
        textView5.setText(i);
        // -1 is opaque white (0xFFFFFFFF), used on the filled background.
        textView5.setTextColor(this.isDisconnected ? -1 : this.primaryTextColor);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        // A 25dp radius on the 50dp-tall button gives it fully rounded ends.
        gradientDrawable2.setCornerRadius(toPx(25));
        if (this.isDisconnected) {
            gradientDrawable2.setColor(activity.getColor(2131100621));
        } else {
            // A stroke of 1.5dp in pixels, raised to at least 1 so it never vanishes: at density
            // 0.5 it is 0.75, truncated to 0, then raised to 1.
            int strokeWidth = (int) (1.5f * this.density);
            gradientDrawable2.setStroke(strokeWidth < 1 ? 1 : strokeWidth, this.primaryTextColor);
        }
        textView5.setBackground(gradientDrawable2);
    }
}
