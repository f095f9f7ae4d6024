/*
 * Submit action for choosing a trial location. It looks up the location at the current index, and
 * if one exists and no request is running, it marks sending, dims the go button, makes the sheet
 * non-cancelable and launches TrialStatusHandler in the host fragment's view-lifecycle scope. All
 * the captured shared state, from the sending flag and current index to the option views and
 * tracked set, is handed to that coroutine, which carries the request on.
 */
package app.inapp;

import app.analytics2.AnalyticsTracker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.fragment.app.Fragment;

import app.breach.ui.BreachViews;

import com.fenlano.app.data.model.InAppMessage;

import app.billing.ui.ViewFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;

import app.auth.remote.InAppMessageRepository;


public final class TrialStartAction implements Function0 {
    public final AnalyticsTracker $analytics;
    public final Context $ctx;
    /**
     * Index into $locations of the chosen location; it is read when invoke runs, so the latest
     * selection is used.
     */
    public final Ref.IntRef $current;
    public final SheetBuilder $dialog;
    public final List<InAppMessage.TrialLocation> $locations;
    public final InAppMessageRepository $repository;
    /**
     * Shared in-flight flag; while it is true, invoke does nothing.
     */
    public final Ref.BooleanRef $sending;
    public final Fragment $scope;
    public final LinkedHashSet $tracked;
    public final Ref.ObjectRef<TextView> $go;
    public final InAppMessage $message;
    public final String $trialId;
    public final LinearLayout $container;
    public final LinearLayout $optionsView;
    public final ArrayList $options;
    public final ViewFactory $overlay;
    public final Ref.ObjectRef $back;

    public TrialStartAction(List<InAppMessage.TrialLocation> list, Ref.IntRef intRef, Ref.BooleanRef booleanRef, Ref.ObjectRef<TextView> objectRef, SheetBuilder activityMainBinding, Fragment hostFragment, InAppMessageRepository inAppMessageRepository, AnalyticsTracker analyticsTracker, String str, InAppMessage inAppMessage, LinkedHashSet linkedHashSet, Context context, LinearLayout linearLayout, ArrayList list2, ViewFactory breachViews, LinearLayout linearLayout2, Ref.ObjectRef objectRef2) {
        this.$locations = list;
        this.$current = intRef;
        this.$sending = booleanRef;
        this.$go = objectRef;
        this.$dialog = activityMainBinding;
        this.$scope = hostFragment;
        this.$repository = inAppMessageRepository;
        this.$analytics = analyticsTracker;
        this.$trialId = str;
        this.$message = inAppMessage;
        this.$tracked = linkedHashSet;
        this.$ctx = context;
        this.$optionsView = linearLayout;
        this.$options = list2;
        this.$overlay = breachViews;
        this.$container = linearLayout2;
        this.$back = objectRef2;
    }

    @Override
    public final Object invoke() {
        // getOrNull returns null for an out-of-range index, e.g. -1, or 3 when there are three
        // locations; then nothing is sent and no state changes.
        InAppMessage.TrialLocation trialLocation = (InAppMessage.TrialLocation) CollectionsKt.getOrNull(this.$locations,
                this.$current.element);
        // The sending flag blocks double submission while a request is in flight.
        // TrialStatusHandler gets the flag and is expected to reset it.
        if (trialLocation != null && !this.$sending.element) {
            this.$sending.element = true;
            Ref.ObjectRef<TextView> objectRef = this.$go;
            TextView textView = objectRef.element;
            // Throws if the go button reference was never filled, so the button must exist before
            // this action can run.
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("go");
                textView = null;
            }
            // The button is only faded, not disabled; repeat submits are held back by the sending
            // flag.
            textView.setAlpha(0.4f);
            // Stops back presses and outside touches from cancelling the sheet while the request
            // runs.
            this.$dialog.dialog.setCancelable(false);
            // Launched in the view-lifecycle scope, so destroying the fragment's view cancels the
            // request coroutine.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.$scope.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new TrialStatusHandler(this.$repository, trialLocation, this.$sending,
                            this.$dialog, this.$scope, this.$analytics, this.$trialId,
                            this.$message, this.$tracked, this.$current, this.$ctx,
                            objectRef, this.$optionsView, this.$options, this.$overlay,
                            this.$container, this.$back, null));
        }
        return Unit.INSTANCE;
    }
}
