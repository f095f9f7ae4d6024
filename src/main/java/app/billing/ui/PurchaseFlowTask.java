/*
 * Starts the purchase of the ULTRA tier for the billing cycle currently held in plan. It looks up
 * that plan's ProductDetails in productMap, picks an offer and launches a BillingCheckoutJob in
 * the fragment's view lifecycle scope. The flow's dismissed flag is set here before launching and
 * cleared by PurchasesObserver, and here it blocks a second launch. Results and errors reach the
 * dialog through one DialogResultHandler.
 */
package app.billing.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.billing2.BillingCycle;
import app.billing2.Offer;
import app.billing2.Plan;
import app.billing2.Plans;
import app.billing2.Tier;
import app.login.DialogResultHandler;
import kotlin.Unit;
import com.android.billingclient.api.ProductDetails;
import checkout.CheckoutSession;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;

public final class PurchaseFlowTask implements Function0 {
    public final BottomSheetDialog dialog;
    /**
     * The ObjectRef holders are read at invoke time, so the latest selected cycle and product map
     * are used rather than those at construction.
     */
    public final ObjectRef plan;
    public final ObjectRef productMap;
    public final TextView priceView;
    public final UltraUpgradeFlow state;
    public final Fragment lifecycleOwner;
    public final CheckoutSession tracker;
    public final Function0 onDone;
    public final ViewFactory parts;

    public PurchaseFlowTask(BottomSheetDialog dialog, ObjectRef objectRef, ObjectRef objectRef2, TextView textView, UltraUpgradeFlow ultraUpgradeFlow, Fragment screenFragment, CheckoutSession checkoutSession, Function0 action, ViewFactory viewFactory) {
        this.dialog = dialog;
        this.plan = objectRef;
        this.productMap = objectRef2;
        this.priceView = textView;
        this.state = ultraUpgradeFlow;
        this.lifecycleOwner = screenFragment;
        this.tracker = checkoutSession;
        this.onDone = action;
        this.parts = viewFactory;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Plans plans = Plans.INSTANCE;
        String str = Plans.getOverrideTier();
        AppCompatDialog dialog = this.dialog;
        // A non-null override tier replaces the purchase: the dialog simply closes.
        if (str != null) {
            dialog.dismiss();
        } else {
            Plan selectedPlan = new Plan(Tier.ULTRA, (BillingCycle) this.plan.element);
            ProductDetails details = (ProductDetails) ((Map) this.productMap.element).get(selectedPlan.getProductId());
            // When there are no details for this product id, nothing happens and the dialog stays
            // open.
            if (details != null) {
                View view = priceView;
                // 8 is View.GONE, so the price line leaves the layout before checkout begins.
                view.setVisibility(8);
                Function1 onResult = new DialogResultHandler(dialog, onDone, view, parts, 5);
                UltraUpgradeFlow flow = state;
                // If a checkout is already under way, this call does nothing beyond hiding the
                // price.
                if (!flow.dismissed) {
                    Fragment lifecycleOwner = this.lifecycleOwner;
                    FragmentActivity host = lifecycleOwner.requireActivity();
                    ArrayList list = com.bumptech.glide.d_2.B(details);
                    Offer offer;
                    if (selectedPlan.tier == Tier.ULTRA) {
                        Plans plans2 = Plans.INSTANCE;
                        // ULTRA uses Plans.selectBestOffer; other tiers go through d_2.d with
                        // false.
                        offer = Plans.selectBestOffer(list);
                    } else {
                        offer = com.bumptech.glide.d_2.d(list, false);
                    }
                    if (offer == null) {
                        // With no offer the handler gets a resource message and dismissed stays
                        // false, so another attempt is possible.
                        onResult.invoke(new ResIdMessage(2131952707));
                    } else {
                        // Set before launching so that a repeat invoke during checkout returns
                        // early.
                        flow.dismissed = true;
                        // The scope is tied to the fragment's view lifecycle, so the job is
                        // cancelled when that view is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                (Function2) (scope, job) -> new BillingCheckoutJob(host, selectedPlan, flow, onResult, details, offer, lifecycleOwner, this.tracker).run((Continuation) job));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
