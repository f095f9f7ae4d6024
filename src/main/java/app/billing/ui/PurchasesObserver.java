package app.billing.ui;

import android.util.Pair;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.billing2.BillingManager;
import base.MembershipPair;
import billing.BillingOutcome;
import checkout.CheckoutSession;
import collections.CollectionsKt;
import collections.EmptyLists;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.BillingConnector;
import fragments.ScreenFragment;
import functions.Function1;
import jvm.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;

/**
 * One-shot observer for a purchase update. It unregisters itself on the first value it receives.
 */
public final class PurchasesObserver implements Observer {
    public final BillingManager source;
    public final UltraUpgradeFlow viewModel;
    public final ScreenFragment owner;
    public final Function1 onResult;
    public final BillingConnector billingClient;
    public final CheckoutSession tracker;

    public PurchasesObserver(BillingManager billingManager, UltraUpgradeFlow ultraUpgradeFlow, ScreenFragment screenFragment, Function1 function1, BillingConnector billingConnector, CheckoutSession checkoutSession) {
        this.source = billingManager;
        this.viewModel = ultraUpgradeFlow;
        this.owner = screenFragment;
        this.onResult = function1;
        this.billingClient = billingConnector;
        this.tracker = checkoutSession;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Pair value = (Pair) obj;
        Intrinsics.checkParam("value", value);
        // Removed before any work, so later updates from this flow are not handled twice.
        this.source.purchaseUpdates.removeObserver(this);
        UltraUpgradeFlow ultraUpgradeFlow = this.viewModel;
        // Clears the in-progress flag on every outcome, including failures, so the user can try
        // again.
        ultraUpgradeFlow.dismissed = false;
        BillingOutcome outcome = (BillingOutcome) value.first;
        // Any response code other than 0 (OK) ends here without reporting a result.
        if (outcome.responseCode != 0) {
            return;
        }
        Iterable purchases = (List) value.second;
        // A null purchase list is treated as empty, so the job still runs with no tokens.
        if (purchases == null) {
            purchases = EmptyLists.INSTANCE;
        }
        Iterable iterable = purchases;
        int size = CollectionsKt.sizeOrDefault(iterable);
        ArrayList arrayList = new ArrayList(size);
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            String token = purchase.getToken();
            ArrayList productIds = purchase.getProductIds();
            arrayList.add(new MembershipPair(token, productIds));
        }
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.owner.viewOwner());
        CheckoutSession checkoutSession = this.tracker;
        // The token and product-id pairs are checked in a coroutine tied to the fragment view's
        // lifecycle.
        BuildersKt.launchJob(scope, null, new PurchaseStatusJob(this.onResult, ultraUpgradeFlow, this.billingClient, arrayList, checkoutSession, null), 3);
    }
}
