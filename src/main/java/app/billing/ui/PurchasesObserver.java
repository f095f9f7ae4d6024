/*
 * Handles the first purchase update after a checkout. It stops observing and clears dismissed so
 * another checkout can start. For a successful billing result it hands each purchase's token and
 * product ids to a PurchaseStatusJob in the fragment's view lifecycle scope. A failed result ends
 * the flow with no further work.
 */
package app.billing.ui;

import android.util.Pair;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.billing2.BillingManager;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.BillingResult;
import checkout.CheckoutSession;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.internal.play_billing.s0_2;
import com.android.billingclient.api.Purchase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;

public final class PurchasesObserver implements Observer {
    public final BillingManager source;
    public final UltraUpgradeFlow viewModel;
    public final Fragment owner;
    public final Function1 onResult;
    public final s0_2 billingClient;
    public final CheckoutSession tracker;

    public PurchasesObserver(BillingManager billingManager, UltraUpgradeFlow ultraUpgradeFlow, Fragment screenFragment, Function1 function1, s0_2 billingConnector, CheckoutSession checkoutSession) {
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
        Intrinsics.checkNotNullParameter(value, "value");
        // Removed before anything else, so only one update is handled even when it reports
        // failure.
        this.source.purchaseUpdates.removeObserver(this);
        UltraUpgradeFlow ultraUpgradeFlow = this.viewModel;
        // Cleared whatever the response, which lets PurchaseFlowTask start a new checkout.
        ultraUpgradeFlow.dismissed = false;
        BillingResult outcome = (BillingResult) value.first;
        // Response code 0 is the billing library's OK; any other code stops here.
        if (outcome.getResponseCode() != 0) {
            return;
        }
        Iterable purchases = (List) value.second;
        // A null list is treated as no purchases.
        if (purchases == null) {
            purchases = CollectionsKt.emptyList();
        }
        Iterable iterable = purchases;
        // Initial capacity is the collection's size, or 10 when the size is unknown.
        int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList arrayList = new ArrayList(size);
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            String token = purchase.getPurchaseToken();
            List productIds = purchase.getProducts();
            // Each purchase becomes a (token, product id list) pair, in the same order.
            arrayList.add(new kotlin.Pair(token, productIds));
        }
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.owner.getViewLifecycleOwner());
        CheckoutSession checkoutSession = this.tracker;
        PurchaseStatusJob.start(scope, new PurchaseStatusJob(this.onResult, ultraUpgradeFlow, this.billingClient, arrayList, checkoutSession));
    }
}
