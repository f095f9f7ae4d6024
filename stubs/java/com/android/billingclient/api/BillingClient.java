// Stands in for Google Play Billing (com.android.billingclient), which is not served here: only the
// members the app calls, answering as an unpaid user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects at once, answers product details from {@link StandInStore}, reports no purchases, and ends
 * every purchase flow as cancelled by the user (unless a test has set purchases). Listeners are
 * called on the main looper, as the real client does.
 */
public class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike the real client, which binds to the Play Store service and can report a failed setup,
     * this one is ready at once and always reports OK, and it never calls
     * onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        // Only the ready flag is cleared, since there is no service connection to release.
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."),
                    new QueryProductDetailsResult(Collections.<ProductDetails>emptyList())));
            return;
        }
        // The details come from StandInStore in memory rather than from a query to Google Play.
        List<ProductDetails> found = StandInStore.productDetails(params.productList);
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."),
                    Collections.<Purchase>emptyList()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>(StandInStore.purchases());
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /** The older query (billing library 4): the details of each asked-for SKU of the type that the store knows. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null));
            return;
        }
        List<SkuDetails> found = StandInStore.skuDetails(params.skusList, params.skuType);
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** The older form of the purchases query, by product type alone. */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), listener);
    }

    /** Returns OK, then reports the flow to the purchases listener: cancelled by the user when unpaid. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen is shown, unlike the real client, which
        // opens the Play purchase UI over it.
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        if (StandInStore.purchases().isEmpty()) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        } else {
            Purchase bought = boughtForTests(params);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(bought)));
        }
        return result(BillingResponseCode.OK, "");
    }

    /** The purchase a completed flow reports, once a test has set the store to paid. */
    private static Purchase boughtForTests(BillingFlowParams params) {
        // The made-up purchase names only the first product in the flow and has an empty
        // signature, while a real purchase comes signed by Google Play.
        try {
            JSONObject json = new JSONObject();
            json.put("productIds", new JSONArray().put(params.productDetailsParamsList.get(0).productDetails.getProductId()));
            json.put("purchaseToken", "test-token-" + System.currentTimeMillis());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("autoRenewing", true);
            if (params.obfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            }
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        /** The older form: pending purchases of one-time products. */
        public Builder enablePendingPurchases() {
            return enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }
}
