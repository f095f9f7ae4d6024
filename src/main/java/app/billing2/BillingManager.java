package app.billing2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.analytics2.SubscriptionProducts;
import app.auth.remote.SampleHistory;
import app.runnables.RetryRunnable;
import app.tasks.EmailFragment;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.gms.internal.play_billing.x_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single listener for connection state, purchase updates and purchase queries against one billing
 * client.
 */
public final class BillingManager implements LifecycleObserver, c1.l_2, c1.b_2, c1.k {
    public final Application application;
    public long retryDelayMs = 2000;

    /**
     * The first LiveData built here is never stored; only the application reference is kept.
     */
    public BillingManager(Application application) {
        new MutableLiveData<>();
        this.application = application;
    }

    public c1.a_2 billingClient;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // The builder gets this object as purchase listener before the client is built, so updates
        // reach d.
        b0.f_2 b = new b0.f_2(application);
        b.c = this;
        b.a = new m3.d_2();
        c1.a_2 client = b.a();
        billingClient = client;
        // Connects only when not already ready, so a repeated ON_CREATE does not start a second
        // connection.
        if (!client.n()) client.d(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Ends the connection only if it is ready; billingClient must have been set by create
        // before this runs.
        if (billingClient.n()) billingClient.a();
    }

    public final MutableLiveData<List<Purchase>> activePurchases = new MutableLiveData<>();

    /**
     * Publishes the purchase list only when its contents differ as a set from the current value;
     * order and duplicates are ignored.
     */
    @Override public final void a(c1.f_2 result, List list) {
        if (list != null) {
            list.size();
        }
        List<Purchase> l = activePurchases.d();
        // A null current value always publishes, so the first result is delivered even when it is
        // empty.
        if (l == null ? false : new HashSet<>(list).equals(new HashSet<>(l))) {
            // Report no changes in active purchases
            return;
        }
        activePurchases.g(list);
    }

    @Override
    public final void d(c1.f_2 answer, List purchases) {
        if (answer == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }
        // Only codes 0 and 5 get special handling; every code, including unknown ones, still
        // reaches purchaseUpdates.
        switch (answer.a) {
            case 0: {
                if (purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        JSONObject json = purchase.c;
                        String obfuscatedAccountId = json.optString("obfuscatedAccountId");
                        String obfuscatedProfileId = json.optString("obfuscatedProfileId");
                        // optString returns an empty string rather than null for a missing key, so
                        // a tag object is built for every purchase.
                        U2.w_2 tag = obfuscatedAccountId == null && obfuscatedProfileId == null ? null : new U2.w_2(obfuscatedAccountId);
                        if (tag != null) {
                            JSONObject json2 = purchase.c;
                            String obfuscatedAccountId2 = json2.optString("obfuscatedAccountId");
                            String obfuscatedProfileId2 = json2.optString("obfuscatedProfileId");
                            U2.w_2 o = obfuscatedAccountId2 == null && obfuscatedProfileId2 == null ? null : new U2.w_2(obfuscatedAccountId2);
                            String m = o.m;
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
        // Posts the raw result and list together, so observers see failures and cancellations as
        // well as successes.
        purchaseUpdates.g(new Pair<>(answer, purchases));
    }

    /**
     * Double-checked locking; volatile keeps other threads from seeing a half-built instance.
     */
    public static volatile BillingManager instance;
    public static BillingManager getInstance(Application application) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                // The application passed on later calls is ignored once an instance exists.
                if (instance == null) {
                    instance = new BillingManager(application);
                }
            }
        }
        return instance;
    }

    public final EmailFragment purchaseUpdates = new EmailFragment();

    // SkuDetails for all known SKUs.
    public final MutableLiveData<Map<String, c1.j>> skuDetailsMap = new MutableLiveData<>();

    public final MutableLiveData<Pair<Integer, String>> billingErrors = new MutableLiveData<>();

    /**
     * Saves the SKU details from the response in skuDetailsMap
     * and reports failed responses to billingErrors.
     */
    public final void onSkuDetailsResponse(c1.f_2 billingResult, SampleHistory sampleHistory) {
        String debugMessage = billingResult.c;
        switch (billingResult.a) {
            case 0: {
                // A count mismatch is logged but the partial map is still published.
                final int expected = SubscriptionProducts.productIds.size();
                HashMap<String, c1.j> newSkuDetailsMap = new HashMap<>();
                List<c1.j> skuDetailsList = sampleHistory.samples;
                for (c1.j skuDetails : skuDetailsList) {
                    String sku = skuDetails.c;
                    newSkuDetailsMap.put(sku, skuDetails);
                }
                skuDetailsMap.g(newSkuDetailsMap);
                final int found = newSkuDetailsMap.size();
                if (found != expected) {
                    Log.e("BillingLifecycle", "onSkuDetailsResponse: " + "Expected " + expected + ", " + "Found " + found + " SkuDetails. Check to see if the SKUs you " + "requested are correctly published in the Google Play Console.");
                }
                break;
            }
            // Code 1 is dropped quietly and not reported as an error.
            case 1:
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                Log.e("BillingLifecycle", "onSkuDetailsResponse: " + billingResult.a + " " + debugMessage);
                billingErrors.g(new Pair<>(billingResult.a, debugMessage));
                break;
            }
            // Codes outside the listed set go to Log.wtf but are reported the same way.
            default: {
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: " + billingResult.a + " " + debugMessage);
                billingErrors.g(new Pair<>(billingResult.a, debugMessage));
                break;
            }
        }
    }

    @Override
    public final void c(c1.f_2 result) {
        int code = result.a;
        switch (code) {
            // After connecting, the client first requests product details and then queries
            // purchases.
            case 0:
                c1.a_2 client = this.billingClient;
                ArrayList<c1.n_2> subscriptionProducts = new ArrayList<>();
                List<String> xs = SubscriptionProducts.productIds;
                for (String product : xs) {
                    R2.b_2 builder = new R2.b_2();
                    builder.a = product;
                    // Every product is requested as a subscription, so the single-type check below
                    // always passes for this list.
                    builder.b = "subs";
                    if ("first_party".equals(builder.b)) {
                        throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                    }
                    if (builder.a == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    if (builder.b == null) {
                        throw new IllegalArgumentException("Product type must be provided.");
                    }
                    subscriptionProducts.add(new c1.n_2(builder));
                }
                c1.m_2 paramsBuilder = new c1.m_2();
                // An empty productIds list throws here and aborts setup inside the connection
                // callback.
                if (subscriptionProducts.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                HashSet productTypes = new HashSet<>();
                for (c1.n_2 entry : subscriptionProducts) {
                    if (!"play_pass_subs".equals(entry.b)) {
                        productTypes.add(entry.b);
                    }
                }
                if (productTypes.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                paramsBuilder.a = t_2.j(subscriptionProducts);
                if (paramsBuilder.a == null) {
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                }
                c1.m_2 params = new c1.m_2();
                params.a = paramsBuilder.a;
                client.c(params, this);

                // Check for active subscriptions
                if (!client.n()) {
                    Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
                }
                // Runs the subscription purchase query with a 30000 ms timeout; a null result
                // means it could not be scheduled, and a failure is delivered instead.
                if (c1.a_2.f(new c1.p_2(client, this, "subs"), 30000L, new C.c_2(13, client, this),
                        Looper.myLooper() == null ? client.e : new Handler(Looper.myLooper()), client.e()) == null) {
                    c1.f_2 failure = client.r();
                    client.v(25, 9, failure);
                    a(failure, x_2.q);
                }
                break;
            // Only code 3 is reported; other nonzero setup codes are ignored.
            case 3:
                billingErrors.g(new Pair<>(code, result.c));
                break;
        }
    }

    /**
     * Retries with a doubling delay of 2000, 4000 and so on up to 32000 ms; when the delay reaches
     * 64000 ms it resets and reports -100.
     */
    @Override public final void e() {
        if (retryDelayMs < 1000 * 60) {
            // Handler() binds to the calling thread's looper, so this must run on a thread that
            // has one.
            new android.os.Handler().postDelayed(new RetryRunnable(23, this), retryDelayMs);
            retryDelayMs *= 2;
        } else {
            retryDelayMs = 2000;
            billingErrors.g(new Pair<>(-100, "reconnecting gave up"));
        }
    }

    /**
     * Launches the billing flow and returns its response code.
     */
    public final int launchBillingFlow(Activity activity, c1.e_2 params) {
        // Logs when the client is not ready but still launches the flow and returns whatever code
        // results.
        if (!billingClient.n()) {
            Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
        }
        c1.f_2 result = billingClient.b(activity, params);
        return result.a;
    }
}
