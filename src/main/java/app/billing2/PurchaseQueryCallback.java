package app.billing2;

import app.auth.remote.StorePurchase;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.x_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Bridges the billing client's callbacks into one coroutine continuation, which receives the
 * latest valid subscription purchase or null.
 */
public final class PurchaseQueryCallback implements c1.k, c1.b_2 {
    public PurchaseQueryCallback(c1.a_2 billingClient, CancellableContinuationImpl continuation) {
        this.billingClient = billingClient;
        this.continuation = continuation;
    }

    public final c1.a_2 billingClient;
    public final CancellableContinuationImpl continuation;

    @Override
    public void a(c1.f_2 answer, List purchases) {
        r5.i_2.e("answer", answer);
        r5.i_2.e("purchases", purchases);
        StorePurchase result = null;
        // Any nonzero query result resumes with null and not an error.
        if (answer.a != 0) {
            com.bumptech.glide.e_2.c(billingClient, continuation, null);
        } else {
            List week = new ArrayList();
            for (Purchase iteror : (List<Purchase>) purchases) {
                ArrayList productIds = iteror.b();
                int capacity = e5.l_2.d0(productIds);
                List collection = new ArrayList(capacity);
                // A purchase holding several product ids becomes one entry per id, all sharing its
                // token and purchase time.
                for (String period : (ArrayList<String>) productIds) {
                    String token = iteror.a();
                    r5.i_2.d("getPurchaseToken(...)", token);
                    r5.i_2.b(period);
                    long timeLeftInMillis = iteror.c.optLong("purchaseTime");
                    StorePurchase storePurchase = new StorePurchase(token, period, timeLeftInMillis);
                    collection.add(storePurchase);
                }
                e5.p_2.e0(collection, week);
            }
            List subscriptionPrice = new ArrayList();
            for (Object ex : (List<StorePurchase>) week) {
                StorePurchase candidate = (StorePurchase) ex;
                // Drops entries whose token or product id is blank.
                if (!y5.i_2.U(candidate.token) && !y5.i_2.U(candidate.productId)) {
                    subscriptionPrice.add(ex);
                }
            }
            Iterator it = subscriptionPrice.iterator();
            if (it.hasNext()) {
                result = (StorePurchase) it.next();
                // Keeps the entry with the largest purchaseTime; on a tie the earlier one in the
                // list stays.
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
    public void c(c1.f_2 billingResult) {
        r5.i_2.e("result", billingResult);
        // A failed connection resumes with null and skips the query.
        if (billingResult.a != 0) {
            com.bumptech.glide.e_2.c(billingClient, continuation, null);
        } else {
            c1.k queryListener = new PurchaseQueryCallback(billingClient, continuation);
            // The query is scheduled with a 30000 ms timeout; if it cannot be scheduled, a failure
            // result and empty list are sent straight to a.
            if (c1.a_2.f(new c1.p_2(billingClient, queryListener, "subs"), 30000L, new C.c_2(13, billingClient, queryListener), Looper.myLooper() == null ? billingClient.e : new Handler(Looper.myLooper()), billingClient.e()) == null) {
                c1.f_2 failure = billingClient.r();
                billingClient.v(25, 9, failure);
                queryListener.a(failure, x_2.q);
            }
        }
    }

    /**
     * A disconnect resumes with null, so the waiting caller never hangs.
     */
    @Override
    public void e() {
        com.bumptech.glide.e_2.c(billingClient, continuation, null);
    }
}
