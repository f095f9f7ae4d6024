/*
 * A stored callback for the what's-new overlay. The constructor keeps the views, texts, callbacks
 * and shared flags that the dialog built. invoke passes all of them, unchanged, back to
 * WhatsNewDialog.populate, with true added at the end. The Ref fields are mutable boxes, so a
 * value written through one is seen by every object holding the same box.
 */
package app.inapp;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlano.app.data.model.InAppMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The what's-new "next" button: rebuilds the overlay on its second step. It holds the same shared
 * state as WhatsNewBackCallback, which brings the first step back.
 */
public final class NextStepAction implements Function0 {
    /**
     * A box rather than a plain boolean, so a value written through it by one holder is read by
     * the others.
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
    public final ObjectRef backCallbackRef;
    public final LinearLayout root;
    public final ViewGroup decorView;

    public NextStepAction(BooleanRef showingSecond, LinearLayout contentLayout, LinearLayout footerLayout,
            InAppMessage.WhatsNew whatsNew, WhatsNewViewFactory factory, InAppMessage message, Function0 onDismiss,
            AppCompatActivity host, String actionText, String secondaryText, ScrollView scrollView, Function0 onPrimary,
            BooleanRef closedRef, ObjectRef backCallbackRef, LinearLayout root, ViewGroup decorView) {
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

    @Override
    public final Object invoke() {
        // The arguments follow the constructor's order and must match populate's parameter list.
        // The trailing true is the only value this class adds.
        WhatsNewDialog.populate(this.showingSecond, this.contentLayout, this.footerLayout, this.whatsNew, this.factory, this.message, this.onDismiss, this.host, this.actionText, this.secondaryText, this.scrollView, this.onPrimary, this.closedRef, this.backCallbackRef, this.root, this.decorView, true);
        // Function0 comes from Kotlin, so this Java implementation returns Unit.INSTANCE to stand
        // for no result.
        return Unit.INSTANCE;
    }
}
