/*
 * A back-press handler for the two-step overlay that holds every value needed to redraw or close
 * it. It shares its BooleanRef and ObjectRef instances with WhatsNewDialog.show, so populate and
 * dismiss see the same step and closed state. On back it either redraws the first step through
 * WhatsNewDialog.populate or closes the overlay through WhatsNewDialog.dismiss.
 */
package app.inapp;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenlano.app.data.model.InAppMessage;

import androidx.activity.OnBackPressedCallback;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class WhatsNewBackCallback extends OnBackPressedCallback {
    /**
     * This is the same ref that populate writes, so it always reflects the step currently on
     * screen.
     */
    public final BooleanRef showingSecond;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final InAppMessage.WhatsNew whatsNew;
    public final WhatsNewViewFactory factory;
    public final InAppMessage message;
    public final Function0 onDismiss;
    public final AppCompatActivity host;
    public final String actionText;
    public final String secondaryText;
    public final ScrollView scrollView;
    public final Function0 onPrimary;
    public final BooleanRef closedRef;
    /**
     * Holds this callback itself once show stores it, which lets dismiss remove it from the
     * dispatcher.
     */
    public final ObjectRef backCallbackRef;
    public final LinearLayout root;
    public final ViewGroup decorView;

    public WhatsNewBackCallback(BooleanRef showingSecond, LinearLayout contentLayout, LinearLayout footerLayout,
            InAppMessage.WhatsNew whatsNew, WhatsNewViewFactory factory, InAppMessage message, Function0 onDismiss,
            AppCompatActivity host, String actionText, String secondaryText, ScrollView scrollView, Function0 onPrimary,
            BooleanRef closedRef, ObjectRef backCallbackRef, LinearLayout root, ViewGroup decorView) {
        // The callback is enabled from the start, so back presses are caught as soon as show
        // registers it.
        super(true);
        this.showingSecond = showingSecond;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.whatsNew = whatsNew;
        this.factory = factory;
        this.message = message;
        this.onDismiss = onDismiss;
        this.host = host;
        this.actionText = actionText;
        this.secondaryText = secondaryText;
        this.scrollView = scrollView;
        this.onPrimary = onPrimary;
        this.closedRef = closedRef;
        this.backCallbackRef = backCallbackRef;
        this.root = root;
        this.decorView = decorView;
    }

    // Back on the second step returns to the first; otherwise the overlay closes.
    @Override
    public final void handleOnBackPressed() {
        BooleanRef booleanRef = this.showingSecond;
        if (booleanRef.element) {
            // Passing false redraws the first step and resets showingSecond, so a second back
            // press closes the overlay.
            WhatsNewDialog.populate(booleanRef, this.contentLayout, this.footerLayout, this.whatsNew, this.factory, this.message, this.onDismiss, this.host, this.actionText, this.secondaryText, this.scrollView, this.onPrimary, this.closedRef, this.backCallbackRef, this.root, this.decorView, false);
            return;
        }
        // A null onDismiss here means that closing by back runs no dismissal function.
        WhatsNewDialog.dismiss(this.closedRef, this.backCallbackRef, this.root, this.decorView, null);
    }
}
