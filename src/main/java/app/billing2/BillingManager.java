/*
 * Connects to the Play Billing client over the owner's lifecycle and turns its callbacks into
 * LiveData streams for the screens. On create it builds a client with this object as purchase
 * listener and starts a connection. A finished setup queries the details of the subscription
 * products and the active subscriptions, which land in skuDetailsMap and activePurchases.
 * Purchase-flow results go to purchaseUpdates and, for completed purchases, to purchaseStates,
 * while setup and query failures go to billingErrors. A lost connection is retried with a doubling
 * delay, and one shared instance comes from getInstance.
 */
package app.billing2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.analytics2.SubscriptionProducts;
import app.tasks.VersionedLiveData;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.util.Pair;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class BillingManager implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener {
    public final Application application;
    /**
     * Delay before the next reconnect attempt; onBillingServiceDisconnected doubles it after each
     * scheduled retry and puts it back to 2000 when it gives up.
     */
    public long retryDelayMs = 2000;

    public BillingManager(Application application) {
        new MutableLiveData<>();
        this.application = application;
    }

    /**
     * Set in create; the other methods dereference it, so create (ON_CREATE) must run before
     * destroy or launchBillingFlow.
     */
    public BillingClient billingClient;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // The builder gets this object as purchase listener before the client is built, so updates
        // reach onPurchasesUpdated.
        BillingClient.Builder b = BillingClient.newBuilder(application);
        b.setListener(this);
        b.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        BillingClient client = b.build();
        billingClient = client;
        // startConnection reports back through onBillingSetupFinished or
        // onBillingServiceDisconnected on this object.
        if (!client.isReady()) client.startConnection(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (billingClient.isReady()) billingClient.endConnection();
    }

    /**
     * Latest list of active subscription purchases from onQueryPurchasesResponse; stays null until
     * the first query answers.
     */
    public final MutableLiveData<List<Purchase>> activePurchases = new MutableLiveData<>();

    @Override public final void onQueryPurchasesResponse(BillingResult result, List list) {
        if (list != null) {
            list.size();
        }
        List<Purchase> l = activePurchases.getValue();
        // Compares as sets, so order and repeated entries are ignored: holding [A, B] and
        // receiving [B, A] sets nothing, and observers only hear of a real change. Before the
        // first value (null) any list is set.
        if (l == null ? false : new HashSet<>(list).equals(new HashSet<>(l))) {
            // Report no changes in active purchases
            return;
        }
        activePurchases.setValue(list);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult answer, List purchases) {
        // A null result is logged and dropped, so neither purchaseStates nor purchaseUpdates sees
        // it.
        if (answer == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }
        // Codes follow the billing library: 0 is OK and 5 is a developer error; every other code
        // only falls through to purchaseUpdates below.
        switch (answer.getResponseCode()) {
            case 0: {
                // A completed purchase moves the sign-up screens on to the purchase step.
                if (purchases != null && !purchases.isEmpty()) {
                    purchaseStates.setValue(app.auth2.SignupViewModel.States.SUCCESS);
                }
                if (purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        AccountIdentifiers tag = purchase.getAccountIdentifiers();
                        if (tag != null) {
                            AccountIdentifiers o = purchase.getAccountIdentifiers();
                            String m = o.getObfuscatedAccountId();
                        }
                    }
                }
                break;
            }
            case 5: {
                Log.e("BillingLifecycle", "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
            }
        }
        // Every non-null result, cancels and errors included, is published with its purchase list
        // (which may be null), so observers of purchaseResult see the end of each flow.
        purchaseUpdates.setValue(new Pair<>(answer, purchases));
    }

    public static volatile BillingManager instance;
    /**
     * Double-checked locking over the volatile field creates at most one instance; the Application
     * passed on the first call is kept and later arguments are ignored.
     */
    public static BillingManager getInstance(Application application) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * Each purchase-flow outcome as a Pair of BillingResult and purchase list, set from
     * onPurchasesUpdated.
     */
    public final VersionedLiveData purchaseUpdates = new VersionedLiveData();

    /**
     * The same stream as purchaseUpdates, under the name the sign-up screens read: every result
     * of a purchase flow, successful or not.
     */
    public final androidx.lifecycle.LiveData<Object> purchaseResult = purchaseUpdates;

    /**
     * SignupViewModel.States.SUCCESS once a purchase flow ends with a purchase; only to the screens observing then,
     * so a sign-up screen opened later does not move on for an earlier purchase.
     */
    public final VersionedLiveData purchaseStates = new VersionedLiveData();
    public final androidx.lifecycle.LiveData<Object> purchaseState = purchaseStates;

    /**
     * Set to true when a purchase can only become an account once the user gives an e-mail
     * address.
     */
    public final MutableLiveData<Boolean> emailPrompt = new MutableLiveData<>();

    // SkuDetails for all known SKUs.
    public final MutableLiveData<Map<String, ProductDetails>> skuDetailsMap = new MutableLiveData<>();

    /**
     * Failures as a Pair of response code and debug message, fed by the product-details query,
     * setup code 3 and a given-up reconnect (code -100).
     */
    public final MutableLiveData<Pair<Integer, String>> billingErrors = new MutableLiveData<>();

    /**
     * Saves the SKU details from the response in skuDetailsMap
     * and reports failed responses to billingErrors.
     */
    public final void onSkuDetailsResponse(BillingResult billingResult, QueryProductDetailsResult sampleHistory) {
        String debugMessage = billingResult.getDebugMessage();
        switch (billingResult.getResponseCode()) {
            case 0: {
                // The number of requested ids, compared below with the number of distinct ids
                // returned.
                final int expected = SubscriptionProducts.subscriptionProductIds.size();
                HashMap<String, ProductDetails> newSkuDetailsMap = new HashMap<>();
                List<ProductDetails> skuDetailsList = sampleHistory.getProductDetailsList();
                for (ProductDetails skuDetails : skuDetailsList) {
                    String sku = skuDetails.getProductId();
                    // Keyed by product id, so a repeated id keeps the last entry and counts once.
                    newSkuDetailsMap.put(sku, skuDetails);
                }
                // The whole map is replaced rather than merged, so a product missing from this
                // response disappears from skuDetailsMap.
                skuDetailsMap.setValue(newSkuDetailsMap);
                final int found = newSkuDetailsMap.size();
                // Only logged: with 4 requested ids and 3 returned, the log reads Expected 4,
                // Found 3 and the partial map stays published.
                if (found != expected) {
                    Log.e("BillingLifecycle", "onSkuDetailsResponse: " + "Expected " + expected + ", " + "Found " + found + " SkuDetails. Check to see if the SKUs you " + "requested are correctly published in the Google Play Console.");
                }
                break;
            }
            // Code 1 (user cancelled in the billing library) is neither logged nor reported.
            case 1:
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            // The known error codes are logged as errors and passed on to billingErrors with the
            // debug message.
            case 6: {
                Log.e("BillingLifecycle", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + debugMessage);
                billingErrors.setValue(new Pair<>(billingResult.getResponseCode(), debugMessage));
                break;
            }
            default: {
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + debugMessage);
                billingErrors.setValue(new Pair<>(billingResult.getResponseCode(), debugMessage));
                break;
            }
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        int code = result.getResponseCode();
        switch (code) {
            // Only a successful setup (0) starts the queries; code 3 is reported and any other
            // code is ignored with no retry.
            case 0:
                BillingClient client = this.billingClient;
                ArrayList<QueryProductDetailsParams.Product> subscriptionProducts = new ArrayList<>();
                List<String> xs = SubscriptionProducts.subscriptionProductIds;
                for (String product : xs) {
                    QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
                    builder.setProductId(product);
                    // Every product is requested as a subscription.
                    builder.setProductType("subs");
                    subscriptionProducts.add(builder.build());
                }
                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(subscriptionProducts);
                QueryProductDetailsParams params = paramsBuilder.build();
                // Answers on onSkuDetailsResponse; this call and the purchase query below are both
                // started without waiting for each other.
                client.queryProductDetailsAsync(params, this::onSkuDetailsResponse);

                // Check for active subscriptions
                if (!client.isReady()) {
                    Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
                }
                // Runs the subscription purchase query.
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), this);
                break;
            case 3:
                billingErrors.setValue(new Pair<>(code, result.getDebugMessage()));
                break;
        }
    }

    @Override public final void onBillingServiceDisconnected() {
        // Delays run 2 s, 4 s, 8 s, 16 s, 32 s; after the 32 s retry the delay is 64000, which
        // fails this test, so the next disconnect resets it to 2000 and reports -100 instead of
        // retrying.
        if (retryDelayMs < 1000 * 60) {
            // A Handler made without a Looper binds to the calling thread's Looper, so the retry
            // runs on that thread.
            new android.os.Handler().postDelayed(() -> billingClient.startConnection(this), retryDelayMs);
            retryDelayMs *= 2;
        } else {
            retryDelayMs = 2000;
            billingErrors.setValue(new Pair<>(-100, "reconnecting gave up"));
        }
    }

    /**
     * Launches the billing flow and returns its response code.
     */
    public final int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // A client that is not ready is only logged; the launch is still attempted and its code
        // returned.
        if (!billingClient.isReady()) {
            Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        // The code only says whether the flow could start; the purchase itself arrives later
        // through onPurchasesUpdated.
        return result.getResponseCode();
    }

    /**
     * The test account that gets fixed prices instead of Play's. There is none: real accounts always
     * see the store's prices.
     */
    public static String testAccount() {
        return null;
    }

    /**
     * Whether a product id is one of the store's test products; none is.
     */
    public static boolean isTestProduct(String productId) {
        return false;
    }

    /**
     * The offer used for a test product: the first one, or null without offers.
     */
    public static Offer testOffer(List<Offer> offers) {
        return offers == null || offers.isEmpty() ? null : offers.get(0);
    }
}
