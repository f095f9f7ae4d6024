package app.inapp;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The what's-new primary button: closes the overlay, then runs the message action (onPrimary).
 * Every kind behaves the same; the kind only tells instances apart.
 */
public final class PrimaryDismissAction implements Function0 {
    public final Function0 onPrimary;
    public final Ref.BooleanRef closedRef;
    public final Ref.ObjectRef backCallbackRef;
    public final LinearLayout root;
    public final ViewGroup decorView;
    public final int kind;

    public PrimaryDismissAction(Function0 onPrimary, Ref.BooleanRef closedRef, Ref.ObjectRef backCallbackRef, LinearLayout root, ViewGroup decorView, int kind) {
        this.onPrimary = onPrimary;
        this.closedRef = closedRef;
        this.backCallbackRef = backCallbackRef;
        this.root = root;
        this.decorView = decorView;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        WhatsNewDialog.dismiss(this.closedRef, this.backCallbackRef, this.root, this.decorView, this.onPrimary);
        return Unit.INSTANCE;
    }
}
