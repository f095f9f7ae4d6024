/*
 * A purchase listener that does nothing with updates, shared through one static instance, for
 * places that need a listener but act on no purchases.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import java.util.List;

public final class NoOpPurchasesListener implements PurchasesUpdatedListener {
    public static final NoOpPurchasesListener instance = new NoOpPurchasesListener();

    // Ignores purchase updates.
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "<unused var>");
    }
}
