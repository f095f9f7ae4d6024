/*
 * Finds the most recent subscription purchase on a billing client and hands it, or null, to
 * com.bumptech.glide.e_2.c together with the client and a coroutine continuation. As connection
 * listener it starts a subscription purchase query once setup succeeds, using a new instance of
 * itself as the query listener; as query listener it turns the returned purchases into
 * StorePurchase records and keeps the latest. A failed setup, a lost connection or a failed query
 * pass null instead.
 */
package app.billing2;

import app.auth.remote.StorePurchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CancellableContinuation;

public final class PurchaseQueryCallback implements PurchasesResponseListener, BillingClientStateListener {
    public PurchaseQueryCallback(BillingClient billingClient, CancellableContinuation continuation) {
        this.billingClient = billingClient;
        this.continuation = continuation;
    }

    public final BillingClient billingClient;
    public final CancellableContinuation continuation;

    @Override
    public void onQueryPurchasesResponse(BillingResult answer, List purchases) {
        // Both arguments are required; a null answer or list throws before any result is handed
        // on.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(answer, "answer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchases, "purchases");
        StorePurchase result = null;
        // Any non-OK code gives null, so the receiver cannot tell a failure from having no
        // purchases.
        if (answer.getResponseCode() != 0) {
            com.bumptech.glide.e_2.c(billingClient, continuation, null);
        } else {
            List week = new ArrayList();
            // A purchase of several products becomes one StorePurchase per product id, each with
            // the purchase's token and time.
            for (Purchase iteror : (List<Purchase>) purchases) {
                List productIds = iteror.getProducts();
                // Capacity hint only: the list's size when productIds is a collection, else 10.
                int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(productIds, 10);
                List collection = new ArrayList(capacity);
                for (String period : (List<String>) productIds) {
                    String token = iteror.getPurchaseToken();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(token, "getPurchaseToken(...)");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(period);
                    long timeLeftInMillis = iteror.getPurchaseTime();
                    StorePurchase storePurchase = new StorePurchase(token, period, timeLeftInMillis);
                    collection.add(storePurchase);
                }
                week.addAll(collection);
            }
            List subscriptionPrice = new ArrayList();
            for (Object ex : (List<StorePurchase>) week) {
                StorePurchase candidate = (StorePurchase) ex;
                // Records with a blank token or product id are dropped before the latest is
                // chosen.
                if (!kotlin.text.StringsKt.isBlank(candidate.token) && !kotlin.text.StringsKt.isBlank(candidate.productId)) {
                    subscriptionPrice.add(ex);
                }
            }
            // Keeps the record with the greatest purchaseTime; the strict comparison keeps the
            // first of equal times. For (a, 100), (b, 200), (c, 200) the result is b; an empty
            // list leaves null.
            Iterator it = subscriptionPrice.iterator();
            if (it.hasNext()) {
                result = (StorePurchase) it.next();
                if (it.hasNext()) {
                    long timeLeftInMillis = result.purchaseTime;
                    do {
                        Object next = it.next();
                        StorePurchase purchase = (StorePurchase) next;
                        long periodInMillis = purchase.purchaseTime;
                        if (timeLeftInMillis < periodInMillis) {
                            result = (StorePurchase) next;
                            timeLeftInMillis = periodInMillis;
                        }
                    } while (it.hasNext());
                }
            }
            com.bumptech.glide.e_2.c(billingClient, continuation, result);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "result");
        if (billingResult.getResponseCode() != 0) {
            com.bumptech.glide.e_2.c(billingClient, continuation, null);
        } else {
            // A fresh instance with the same client and continuation answers the query.
            PurchasesResponseListener queryListener = new PurchaseQueryCallback(billingClient, continuation);
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), queryListener);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        com.bumptech.glide.e_2.c(billingClient, continuation, null);
    }
}
