package app.ui.compat;

import app.auth2.PlayPurchase;

import com.android.billingclient.api.Purchase;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Purchase checks of the sign-up screens.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** The store purchase as a PlayPurchase record. */
    public static PlayPurchase toPurchaseInfo(Purchase purchase) {
        return PlayPurchase.of(purchase);
    }

    /**
     * The first purchased (not pending) purchase whose token is not among settledTokens; null
     * when there is none.
     */
    public static PlayPurchase findUnusedPurchase(List purchases, Collection settledTokens) {
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            PlayPurchase purchase = (PlayPurchase) it.next();
            if (purchase.purchased && (settledTokens == null || !settledTokens.contains(purchase.token))) {
                return purchase;
            }
        }
        return null;
    }
}
