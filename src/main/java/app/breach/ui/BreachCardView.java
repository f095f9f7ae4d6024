/*
 * Builds and manages a floating sign-up card for breach reports inside a ConstraintLayout root,
 * plus a badge drawable drawn on an anchor view's overlay. updateCard is the single entry point
 * for the card: it asks BreachSignUpCard whether the card should show for the given report and the
 * stored owed flag, then either removes the card or builds it once. dismiss clears the pending
 * preference and re-runs updateCard with the report currently held by the binding. The badge is
 * added and removed by a collector, through the visible field and positionBadge.
 */
package app.breach.ui;

import app.map.ActionDispatcher;
import app.analytics2.AppPreferences;
import app.auth.remote.ApiContext;
import app.listeners.ClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.data.model.BreachSignUpCard;
import com.fenlano.app.ui.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class BreachCardView {
    /**
     * The card currently attached to root, or null when none is shown; updateCard uses it both to
     * remove the card and to avoid building a second one.
     */
    public LinearLayout cardLayout;
    public final Context context;
    /**
     * The same instance is added to and removed from the anchor's overlay, so its identity must
     * stay fixed for removal to work.
     */
    public final Drawable badgeIcon;
    public final View anchor;
    public final MainFragment fragment;
    public final ViewGroup root;
    public final ApiContext binding;
    public final AppPreferences preferences;
    public final BreachViews views;
    /**
     * Whether the badge is on the anchor's overlay; the visibility collector compares against it
     * so the overlay changes only when the state really flips.
     */
    public boolean visible;

    public BreachCardView(MainFragment mainFragment, ConstraintLayout constraintLayout, View view, ApiContext apiContext, AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(constraintLayout, "root");
        this.fragment = mainFragment;
        this.root = constraintLayout;
        this.anchor = view;
        this.binding = apiContext;
        this.preferences = appPreferences;
        Context context = constraintLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        this.context = context;
        this.views = new BreachViews(context);
        // checkNotNull fails fast if the resource cannot be loaded; mutate gives this drawable its
        // own state so changes made here are not shared with other drawables from the same
        // resource.
        Drawable drawable = context.getDrawable(R.drawable.breach_badge);
        Intrinsics.checkNotNull(drawable);
        Drawable mutate = drawable.mutate();
        Intrinsics.checkNotNullExpressionValue(mutate, "mutate(...)");
        this.badgeIcon = mutate;
    }

    // Places the badge up and to the right of the anchor's centre.
    public final void positionBadge() {
        // Offsets come from the anchor's current size, so the result is only meaningful after the
        // anchor is laid out. Example with dp(16) = 32 px and dp(7.5) = 15 px on a 96 x 96 px
        // anchor: centre x = 48 + 32 = 80, y = 48 - 32 = 16, bounds (65, 1, 95, 31).
        View view = this.anchor;
        int width = (view.getWidth() / 2) + this.views.dp((Integer) 16);
        int height = (view.getHeight() / 2) - this.views.dp((Integer) 16);
        int dp = this.views.dp(Float.valueOf(7.5f));
        this.badgeIcon.setBounds(width - dp, height - dp, width + dp, height + dp);
    }

    /** Dismiss: the card is no longer owed and goes away. */
    public final void dismiss() {
        this.preferences.setPending(false);
        // The flag is cleared first, and the binding's current report value is passed, so the
        // re-check runs after the preference write and against the latest report.
        updateCard((BreachReport) this.binding.report.getValue());
    }

    public final void updateCard(BreachReport breachReport) {
        ViewGroup viewGroup = this.root;
        // When the card should not show, any existing card is detached and the field reset; this
        // branch also runs for a null report and does nothing harmful when no card exists.
        if (!BreachSignUpCard.INSTANCE.shows(breachReport, ((SharedPreferences) this.preferences.preferences).getBoolean("breach_card_owed", false))) {
            LinearLayout linearLayout = this.cardLayout;
            if (linearLayout != null) {
                viewGroup.removeView(linearLayout);
            }
            this.cardLayout = null;
            return;
        }
        // An existing card is left untouched, so its count and email text are not refreshed until
        // it has been removed once; a null report that passes the check builds nothing.
        if (this.cardLayout != null || breachReport == null) {
            return;
        }
        // All breaches, not just unreviewed ones, feed the plural title; for 3 breaches the
        // quantity string picks the plural form and formats 3 into it.
        int size = breachReport.getBreaches().size();
        Context context = this.context;
        // Outer vertical container; being clickable, it consumes taps on its own area instead of
        // letting them reach views underneath.
        final LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        linearLayout2.setId(View.generateViewId());
        linearLayout2.setElevation(this.views.dp((Integer) 10));
        linearLayout2.setClickable(true);
        linearLayout2.setPadding(this.views.dp((Integer) 18), this.views.dp((Integer) 16), this.views.dp((Integer) 18), this.views.dp((Integer) 16));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(this.views.dp((Integer) 24));
        BreachViews breachViews = this.views;
        gradientDrawable.setColor(breachViews.context.getColor(R.color.breach_report_surface));
        gradientDrawable.setStroke(breachViews.dp((Integer) 1), breachViews.context.getColor(R.color.breach_report_divider));
        linearLayout2.setBackground(gradientDrawable);
        // Header row: the round 40 dp icon on the left, then a text column that takes the
        // remaining width.
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_security);
        imageView.setImageTintList(ColorStateList.valueOf(breachViews.context.getColor(R.color.breach_report_icon)));
        imageView.setPadding(breachViews.dp((Integer) 9), breachViews.dp((Integer) 9), breachViews.dp((Integer) 9), breachViews.dp((Integer) 9));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(breachViews.context.getColor(R.color.breach_report_icon_surface));
        imageView.setBackground(gradientDrawable2);
        imageView.setImportantForAccessibility(2);
        linearLayout3.addView(imageView, new LinearLayout.LayoutParams(breachViews.dp((Integer) 40), breachViews.dp((Integer) 40)));
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(1);
        linearLayout4.setPadding(this.views.dp((Integer) 12), linearLayout4.getPaddingTop(), linearLayout4.getPaddingRight(), linearLayout4.getPaddingBottom());
        String quantityString = context.getResources().getQuantityString(R.plurals.breach_latest_title, size, Integer.valueOf(size));
        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        linearLayout4.addView(BreachViews.createText$default(this.views, quantityString, 17.0f, R.color.breach_report_primary, true, 48));
        // An empty email uses the fallback subtitle; otherwise the address goes into the formatted
        // subtitle after masking by BreachViews.maskEmail.
        String string = breachReport.getEmail().length() == 0 ? context.getString(R.string.breach_report_card_sub_fallback) : context.getString(R.string.breach_report_card_sub, BreachViews.maskEmail(breachReport.getEmail()));
        Intrinsics.checkNotNull(string);
        TextView createText$default = BreachViews.createText$default(this.views, string, 14.0f, R.color.breach_report_secondary, false, 56);
        createText$default.setLineSpacing(this.views.dp((Integer) 2), 1.0f);
        createText$default.setPadding(createText$default.getPaddingLeft(), this.views.dp((Integer) 4), createText$default.getPaddingRight(), createText$default.getPaddingBottom());
        linearLayout4.addView(createText$default);
        // Width 0 with weight 1 lets the text column fill whatever width the icon leaves.
        linearLayout3.addView(linearLayout4, new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout2.addView(linearLayout3);
        // Action row holding the open link and the dismiss button, stretched to the card's full
        // width.
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setOrientation(0);
        linearLayout5.setGravity(8388629);
        linearLayout5.setPadding(linearLayout5.getPaddingLeft(), this.views.dp((Integer) 12), linearLayout5.getPaddingRight(), linearLayout5.getPaddingBottom());
        String string2 = context.getString(R.string.breach_report_card_open);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        final TextView createText$default2 = BreachViews.createText$default(this.views, string2, 15.0f, R.color.breach_report_secondary, true, 48);
        createText$default2.setPadding(this.views.dp((Integer) 16), this.views.dp((Integer) 10), this.views.dp((Integer) 16), this.views.dp((Integer) 10));
        createText$default2.setOnClickListener(new ClickListener(10, this));
        linearLayout5.addView(createText$default2);
        String string3 = context.getString(R.string.breach_report_card_dismiss);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        // The dismiss button's callback runs dismiss, which clears the pending flag and re-checks,
        // which is how this card gets removed.
        linearLayout5.addView(BreachViews.createButton$default(this.views, string3, false, 0.0f, 40, false, () -> { dismiss(); return kotlin.Unit.INSTANCE; }, 20));
        linearLayout2.addView(linearLayout5, new LinearLayout.LayoutParams(-1, -2));
        // getRootWindowInsets returns null while the root is not attached, and the card then gets
        // no extra top offset.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(viewGroup);
        Insets inset;
        int topInset;
        // Pushes the card below the top system insets when they are known.
        if (insets != null && (inset = insets.getInsets(519)) != null) {
            topInset = inset.top;
        } else {
            topInset = 0;
        }
        // Width 0 constrained to both parent edges stretches the card between the 16 dp margins,
        // capped at 430 dp; e.g. with dp(78) = 78 px and a 24 px top inset the top margin is 102
        // px.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, -2);
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topToTop = 0;
        layoutParams.matchConstraintMaxWidth = this.views.dp((Integer) 430);
        layoutParams.topMargin = this.views.dp((Integer) 78) + topInset;
        layoutParams.setMarginStart(this.views.dp((Integer) 16));
        layoutParams.setMarginEnd(this.views.dp((Integer) 16));
        viewGroup.addView(linearLayout2, layoutParams);
        // Stored last, so a later call finds the card and returns early instead of adding a
        // duplicate.
        this.cardLayout = linearLayout2;
    }
}
