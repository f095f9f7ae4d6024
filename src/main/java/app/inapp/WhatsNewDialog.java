/*
 * Builds a full-screen "what's new" overlay in code, adds it on top of the activity content, and
 * runs its one- or two-step flow. show creates the views, the shared refs and the back callback,
 * then calls populate to draw the first step. populate redraws both the scrolling content and the
 * pinned footer for either step, and the next-step action and the back callback call it again to
 * switch. dismiss closes the overlay once. The static current field allows only one overlay at a
 * time.
 */
package app.inapp;

import androidx.core.view.ViewCompat;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlano.app.data.model.InAppMessage;

import app.billing.offers.MainFragmentNavigator;

import app.menu.MultiStepAction;

import androidx.activity.OnBackPressedCallback;

import app.inapp.AttachListener;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.List;

public abstract class WhatsNewDialog {
    // Overlay that is currently attached, if any.
    public static LinearLayout current;
    /**
     * Set to true each time show gets past its early returns; nothing shown here sets it back.
     */
    public static boolean shown;

    /**
     * Closes the overlay only once: closedRef is shared with the back callback and the button
     * actions, so later calls return at once. backCallbackRef must already hold the callback.
     */
    public static final void dismiss(BooleanRef closedRef, ObjectRef backCallbackRef, LinearLayout root, ViewGroup decorView, Function0 onDismiss) {
        if (closedRef.element) {
            return;
        }
        // Set before any other step, so a second tap or back press during the fade does nothing.
        closedRef.element = true;
        Object value = backCallbackRef.element;
        if (value != null) {
            ((OnBackPressedCallback) value).remove();
            current = null;
            // Fades to transparent over 200 ms; DismissAction runs only when that fade ends.
            root.animate().alpha(0.0f).setDuration(200L).withEndAction(new DismissAction(decorView, root, 0));
            if (onDismiss != null) {
                // Runs right after the fade starts, not after it ends.
                onDismiss.invoke();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("back");
        throw null;
    }

    /**
     * Does nothing if the message has no what's-new part, an overlay is already attached, or the
     * activity has no content view. Otherwise it builds the views, draws the first step, attaches
     * the root and fades it in.
     */
    public static void show(AppCompatActivity host, InAppMessage message, MainFragmentNavigator onDismiss, Function0 onPrimary) {
        boolean compact;
        WhatsNewViewFactory factory;
        InAppMessage.WhatsNew whatsNew = message.getWhatsNew();
        if (whatsNew == null || current != null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) host.findViewById(android.R.id.content);
        if (viewGroup == null) {
            return;
        }
        shown = true;
        // Screens shorter than 760 dp get the compact layout with a 132 dp header image instead of
        // 180 dp.
        if (host.getResources().getConfiguration().screenHeightDp < 760) {
            WhatsNewViewFactory whatsNewViewFactory = new WhatsNewViewFactory(host, 132);
            compact = true;
            factory = whatsNewViewFactory;
        } else {
            factory = new WhatsNewViewFactory(host, 180);
            compact = false;
        }
        LinearLayout linearLayout = new LinearLayout(host);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundResource(2131231431);
        // A clickable, focusable root takes touches and focus itself, so the views underneath do
        // not get them.
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        // The root starts fully transparent so that the fade-in at the end has something to
        // animate.
        linearLayout.setAlpha(0.0f);
        ScrollView scrollView = new ScrollView(host);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout2 = new LinearLayout(host);
        linearLayout2.setOrientation(1);
        linearLayout2.setGravity(1);
        // The content column is at most 440 dp wide but never wider than the screen; for example,
        // at density 2.625 that is 1155 px, so a 1080 px wide screen gets 1080.
        scrollView.addView(linearLayout2, new FrameLayout.LayoutParams(Math.min((int) (Integer.valueOf(440).floatValue() * factory.density), host.getResources().getDisplayMetrics().widthPixels), -2, 1));
        LinearLayout linearLayout3 = new LinearLayout(host);
        linearLayout3.setOrientation(1);
        linearLayout3.setGravity(1);
        linearLayout.setGravity(1);
        // A zero height with weight 1 lets the scroll area take all height the footer leaves, so
        // the footer stays visible below it.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(Math.min((int) (Integer.valueOf(440).floatValue() * factory.density), host.getResources().getDisplayMetrics().widthPixels), -2));
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, new OverlayInsetsListener(linearLayout2, factory, compact, linearLayout3, linearLayout));
        // These refs are shared by reference with the callback and every button action, so a
        // change made by one is seen by all of them.
        BooleanRef closedRef = new BooleanRef();
        ObjectRef backCallbackRef = new ObjectRef();
        String secondary = whatsNew.getSecondary();
        if (secondary == null) {
            secondary = host.getString(2131952784);
            Intrinsics.checkNotNullExpressionValue(secondary, "getString(...)");
        }
        String actionLabel = message.getAction() != null ? InAppMessageHelper.getActionLabel(host, message) : null;
        BooleanRef showingSecond = new BooleanRef();
        // The callback is stored before populate runs because populate passes backCallbackRef on
        // to the button actions that close the overlay.
        backCallbackRef.element = new WhatsNewBackCallback(showingSecond, linearLayout2, linearLayout3, whatsNew, factory, message, onDismiss, host, actionLabel, secondary, scrollView, onPrimary, closedRef, backCallbackRef, linearLayout, viewGroup);
        linearLayout.addOnAttachStateChangeListener(new AttachListener(backCallbackRef, linearLayout));
        populate(showingSecond, linearLayout2, linearLayout3, whatsNew, factory, message, onDismiss, host, actionLabel, secondary, scrollView, onPrimary, closedRef, backCallbackRef, linearLayout, viewGroup, false);
        // The root is attached only after its content exists, and current is set right after so
        // that a second show call returns.
        viewGroup.addView(linearLayout, new ViewGroup.LayoutParams(-1, -1));
        current = linearLayout;
        // Registering with the activity as lifecycle owner ties the callback to the activity's
        // lifecycle.
        host.getOnBackPressedDispatcher().addCallback(host, (OnBackPressedCallback) backCallbackRef.element);
        linearLayout.animate().alpha(1.0f).setDuration(200L);
    }

    /**
     * Redraws the overlay for the first step (secondStep false) or the second step (true). Both
     * layouts are cleared first, so repeated calls replace the content instead of adding to it.
     */
    public static final void populate(BooleanRef showingSecond, LinearLayout contentLayout, LinearLayout footerLayout, InAppMessage.WhatsNew whatsNew, WhatsNewViewFactory factory, InAppMessage message, Function0 onDismiss, AppCompatActivity host, String actionText, String secondaryText, ScrollView scrollView, Function0 onPrimary, BooleanRef closedRef, ObjectRef backCallbackRef, LinearLayout root, ViewGroup decorView, boolean secondStep) {
        String title;
        float density = factory.density;
        // Recorded here so the back callback knows which step is on screen.
        showingSecond.element = secondStep;
        contentLayout.removeAllViews();
        footerLayout.removeAllViews();
        InAppMessage.Steps steps = whatsNew.getSteps();
        if (secondStep) {
            if (steps != null) {
                String image = steps.getImage();
                if (image != null) {
                    factory.addImage(contentLayout, image, steps.getImageDark(), steps.getImageAlt());
                }
                String chip = steps.getChip();
                if (chip != null) {
                    contentLayout.addView(factory.buildChip(chip), WhatsNewViewFactory.marginParams(factory, 20, 2));
                }
                // Title spacing depends on what is above it: 12 dp under a chip, 20 dp under an
                // image alone, and 0 when there is neither.
                int titleTop = steps.getChip() != null ? 12 : steps.getImage() != null ? 20 : 0;
                String title2 = steps.getTitle();
                if (title2 != null) {
                    contentLayout.addView(factory.buildTitle(title2), factory.blockParams(titleTop));
                }
                List<InAppMessage.Row> items = steps.getItems();
                // Steps are numbered when no item carries an icon.
                boolean numbered = true;
                // An empty item list leaves numbered true; with three items where only the second
                // has an icon, the loop stops at that item and the rows use icons.
                for (InAppMessage.Row item : steps.getItems()) {
                    if (item.getIcon() != null) {
                        numbered = false;
                        break;
                    }
                }
                contentLayout.addView(factory.buildRows(items, numbered), factory.spacedParams(30));
            }
        } else {
            // The first step always shows the what's-new image, then an optional chip, the message
            // title (empty if null) and the optional body.
            factory.addImage(contentLayout, whatsNew.getImage(), whatsNew.getImageDark(), whatsNew.getImageAlt());
            String chip2 = whatsNew.getChip();
            if (chip2 != null) {
                contentLayout.addView(factory.buildChip(chip2), WhatsNewViewFactory.marginParams(factory, 20, 2));
            }
            String title3 = message.getTitle();
            contentLayout.addView(factory.buildTitle(title3 != null ? title3 : ""), factory.blockParams(12));
            String body = message.getBody();
            if (body != null) {
                contentLayout.addView(WhatsNewViewFactory.makeStyledText(factory, body, 15.0f, 2131100798, 16), factory.blockParams(8));
            }
            contentLayout.addView(factory.buildRows(whatsNew.getRows(), false), factory.spacedParams(30));
            if (onDismiss != null) {
                // When onDismiss is not null it is called here to supply an extra view under the
                // rows on the first step.
                contentLayout.addView((View) onDismiss.invoke(), factory.spacedParams(14));
            }
        }
        // A 16 dp empty view keeps space at the bottom of the scrolling content.
        contentLayout.addView(new View(host), new LinearLayout.LayoutParams(1, (int) (Integer.valueOf(16).floatValue() * density)));
        if (steps != null) {
            // Two-dot page indicator; the dot of the current step is wider.
            LinearLayout linearLayout = new LinearLayout(factory.context);
            linearLayout.setOrientation(0);
            linearLayout.setImportantForAccessibility(2);
            int index = 0;
            while (index < 2) {
                // On the first step, index 0 gives (false == false) and is active while index 1 is
                // not; on the second step this is reversed.
                boolean active = (index == 1) == secondStep;
                View view = new View(factory.context);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) (Integer.valueOf(4).floatValue() * density));
                gradientDrawable.setColor(factory.context.getColor(active ? 2131100791 : 2131100795));
                view.setBackground(gradientDrawable);
                // The active dot is 18 dp wide and the other is 8 dp, both 8 dp high, with 6 dp
                // between them.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ((active ? 18 : 8) * density), (int) (Integer.valueOf(8).floatValue() * density));
                if (index == 1) {
                    layoutParams.setMarginStart((int) (Integer.valueOf(6).floatValue() * density));
                }
                linearLayout.addView(view, layoutParams);
                index++;
            }
            footerLayout.addView(linearLayout, WhatsNewViewFactory.marginParams(factory, 0, 1));
        }
        // A message with steps shows only a next button on its first step. Otherwise the action
        // button appears when there is action text, and then the secondary button is added below
        // it.
        TextView textViewBuildButton = (steps == null || secondStep) ? null : factory.buildButton(host.getString(2131952783), true, new NextStepAction(showingSecond, contentLayout, footerLayout, whatsNew, factory, message, onDismiss, host, actionText, secondaryText, scrollView, onPrimary, closedRef, backCallbackRef, root, decorView));
        if (textViewBuildButton == null && actionText != null) {
            textViewBuildButton = factory.buildButton(actionText, true, new PrimaryDismissAction(onPrimary, closedRef, backCallbackRef, root, decorView, 0));
        }
        if (textViewBuildButton != null) {
            footerLayout.addView(textViewBuildButton, factory.sectionParams(0));
        }
        if (steps == null || secondStep) {
            // The secondary button gets a 12 dp top margin only when a primary button sits above
            // it.
            footerLayout.addView(factory.buildButton(secondaryText, false, new MultiStepAction(closedRef, backCallbackRef, root, decorView, 1)), factory.sectionParams(textViewBuildButton != null ? 12 : 0));
        }
        // Scrolls back to the top so a newly drawn step does not open at the old scroll position.
        scrollView.scrollTo(0, 0);
        if (secondStep) {
            title = steps != null ? steps.getTitle() : null;
        } else {
            title = message.getTitle();
        }
        // The title is announced for accessibility; on the second step it comes from steps.
        contentLayout.announceForAccessibility(title);
    }
}
