/*
 * Keeps a single process-wide billing connection tied to a lifecycle. The client is built and
 * connected on `ON_CREATE` and its connection is ended on `ON_DESTROY`. Once the connection result
 * reports success, the subscription SKU details and existing purchases are requested. Their
 * results are published as observable fields: `skuDetailsMap` keyed per SKU, `purchases` only when
 * the set has changed, and `purchaseUpdates` for every purchase result. Failures go to `errors` as
 * a pair of response code and message. Lost connections are retried with a doubling delay; after
 * five retries the code gives up and reports an error.
 */
package com.fenlano.app.utils.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.q_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.BillingConstants;
import events.SingleLiveEvent;

import v0.b_2;
import v0.c_2;
import v0.d_2;
import v0.e_2;

/**
 * Handles Billing initialization, the billing flow and queries of purchases and of
 * the SKUs available for sale, and exposes the results as observables.
 */
@SuppressLint("LogNotTimber")
public class BillingClientLifecycle
    implements LifecycleObserver, d_2, b_2, e_2, c_2 {
  private static final String TAG = "BillingLifecycle";

  /**
   * The purchaseUpdates will be set when there's a new purchase.  It contains a pair
   * of objects - BillingResult and List of Purchases. Observers can check the response code
   * in order to handle the different response codes they may be interested in.
   */
  public SingleLiveEvent purchaseUpdates = new SingleLiveEvent();

  /**
   * Purchases are observable.  This list will be updated when the purchase query
   * returns a changed list.
   */
  public q_2<List> purchases = new q_2<>();

  /**
   * Purchase history; not updated by this class.
   */
  public q_2<List> purchaseHistory = new q_2<>();

  /**
   * SkuDetails for all known SKUs.
   */
  public q_2<Map<String, SkuDetails>> skuDetailsMap = new q_2<>();

  /**
   * Error messages.
   */
  public q_2<Pair<Integer, String>> errors = new q_2<>();

  /**
   * Null until `create()` runs. Every method that touches it, including `destroy()`, therefore
   * requires `create()` to have been called first.
   */
  private BillingClient billingClient;

  private Application application;

  // How long before the data source tries to reconnect to Google Play after connection is lost.
  private long retryDelayMs = 2000;

  /**
   * `volatile` makes the double-checked locking in `getInstance` publish a fully constructed
   * object to other threads.
   */
  private static volatile BillingClientLifecycle INSTANCE;

  /**
   * Only the first call's `application` is used; later calls return the existing instance and
   * ignore the argument.
   */
  public static BillingClientLifecycle getInstance(Application application) {
    if (INSTANCE == null) {
      synchronized (BillingClientLifecycle.class) {
        if (INSTANCE == null) {
          INSTANCE = new BillingClientLifecycle(application);
        }
      }
    }
    return INSTANCE;
  }

  private BillingClientLifecycle(Application application) {
    this.application = application;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void create() {
    Log.d(TAG, "ON_CREATE");
    // Create a new BillingClient in onCreate().
    // Since the BillingClient can only be used once, we need to create a new instance
    // after ending the previous connection to Google Play in onDestroy().
    billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build();
    if (!billingClient.isReady()) {
      Log.d(TAG, "BillingClient: Start connection...");
      // Registers this object for the connection result; the same object also handles the retries
      // in `retryConnection`.
      billingClient.startConnection(this);
    }
  }

  /**
   * Complete the initiation of BillingClient by querying for any existing purchases and
   * for the SKU details of all known SKUs.
   * @param billingResult
   */
  @Override
  public void h(BillingResult billingResult) {
    int responseCode = billingResult.getResponseCode();
    Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
    // Only success starts the queries. Code 3 is reported through `errors`, and every other code
    // is only logged.
    switch (responseCode) {
      case 0: // OK
        // The billing client is ready. We can query purchases here.
        querySkuDetails();
        queryPurchases();
        break;
      case 3: // BILLING_UNAVAILABLE
        errors.k(new Pair<>(responseCode, billingResult.getDebugMessage()));
        break;
      default:
        break;
    }
  }

  /**
   * Query Google Play Billing for existing subscription purchases.
   */
  public void queryPurchases() {
    if (!billingClient.isReady()) {
      Log.e(TAG, "queryPurchases: BillingClient is not ready");
    }
    Log.d(TAG, "queryPurchases: SUBS");
    // The purchase results come back to this object, which is passed as the callback.
    billingClient.e("subs", this);
  }

  /**
   * Handle a result from querying of purchases and report an updated list to the UI/ViewModel.
   * @param billingResult contains result of the purchase query
   * @param purchasesList list of purchases
   */
  @Override
  public void i(BillingResult billingResult,
                                List purchasesList) {
    processPurchases(purchasesList);
  }

  /**
   * Callback from the billing library when new purchases are detected.
   * @param billingResult contains result of the purchase
   * @param purchases list of purchases
   */
  @Override
  public void d(BillingResult billingResult,
                                   List purchases) {
    // The null check comes first because the response code is read from `billingResult` right
    // after.
    if (billingResult == null) {
      Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
      return;
    }

    int responseCode = billingResult.getResponseCode();
    String debugMessage = billingResult.getDebugMessage();
    Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
    // The switch only logs; every result, successful or not, still reaches `purchaseUpdates`
    // below, so observers must check the response code themselves.
    switch (responseCode) {
      case 0: // OK
        if (purchases == null) {
          Log.d(TAG, "onPurchasesUpdated: null purchase list");
        }
        break;
      case 1: // USER_CANCELED
        Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
        break;
      case 7: // ITEM_ALREADY_OWNED
        Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
        break;
      case 5: // DEVELOPER_ERROR
        Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
            "does not recognize the configuration. If you are just getting started, " +
            "make sure you have configured the application correctly in the " +
            "Google Play Console. The SKU product ID must match and the APK you " +
            "are using must be signed with release keys."
        );
        break;
    }

    purchaseUpdates.k(new Pair<>(billingResult, purchases));
  }

  /**
   * Post the purchase list unless it has not changed.
   * @param purchasesList list of purchases
   */
  private void processPurchases(List purchasesList) {
    Log.d(TAG, purchasesList != null
        ? "processPurchases: " + purchasesList.size() + " purchase(s)"
        : "processPurchases: with no purchases");
    // Skips the update so observers are not notified again about identical data.
    if (isUnchangedPurchaseList(purchasesList)) {
        Log.d(TAG, "processPurchases: Purchase list has not changed");
      return;
    }
    purchases.k(purchasesList);
  }

  /**
   * Check whether the purchases have changed before posting changes.
   */
  private boolean isUnchangedPurchaseList(List purchasesList) {
    // No earlier list means the new one counts as changed and is always published the first time.
    if (purchases.e() == null) {
      return false;
    }
    // Order and duplicates are ignored: [A, B] after [B, A] counts as unchanged, and so does [A,
    // A] after [A].
    Set<Object> purchasesSet = new HashSet<>(purchasesList);
    Set<Object> currentsSet = new HashSet<>(purchases.e());
    return purchasesSet.equals(currentsSet);
  }

  /**
   * Query Google Play Billing for the SkuDetails of all known subscription SKUs.
   */
  public void querySkuDetails() {

    Log.d(TAG, "querySkuDetails");

    SkuDetailsParams params = SkuDetailsParams.newBuilder()
            .setType("subs")
            .setSkusList(BillingConstants.ALL_SKUS)
            .build();

    Log.i(TAG, "querySkuDetailsAsync");
    billingClient.querySkuDetailsAsync(params, this);
  }

  /**
   * Called by the Billing Library with the result of the SKU details query.
   *
   * @param billingResult The result of the querySkuDetails operation
   * @param skuDetailsList List of all known SkuDetails.
   */
  @Override
  public void j(BillingResult billingResult,
                                 List skuDetailsList) {
    if (billingResult == null) {
      Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
      return;
    }

    int responseCode = billingResult.getResponseCode();
    String debugMessage = billingResult.getDebugMessage();
    switch (responseCode) {
      case 0: // OK
        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        if (skuDetailsList == null) {
          // An empty map is published so observers see a result rather than waiting.
          skuDetailsMap.k(Collections.emptyMap());
          Log.e(TAG, "onSkuDetailsResponse: " +
              "Expected " + BillingConstants.ALL_SKUS.size() + ", " +
              "Found null SkuDetails. " +
              "Check to see if the SKUs you requested are correctly published " +
              "in the Google Play Console.");
        } else {
          Map<String, SkuDetails> newSkuDetailsMap = new HashMap<>();
          // Entries are keyed by `skuDetails.d()`; two details with the same key keep only the
          // later one, which lowers `found`.
          for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
            newSkuDetailsMap.put(skuDetails.d(), skuDetails);
          }
          // The map is published even when incomplete. With three expected SKUs and two returned,
          // observers get a two-entry map and the mismatch is only logged.
          skuDetailsMap.k(newSkuDetailsMap);
          int expected = BillingConstants.ALL_SKUS.size();
          int found = newSkuDetailsMap.size();
          if (expected == found) {
            Log.i(TAG, "onSkuDetailsResponse: Found " + found + " SkuDetails");
          } else {
            Log.e(TAG, "onSkuDetailsResponse: " +
                "Expected " + expected + ", " +
                "Found " + found + " SkuDetails. " +
                "Check to see if the SKUs you requested are correctly published " +
                "in the Google Play Console.");
          }
        }
        break;
      case -1: // SERVICE_DISCONNECTED
      case 2: // SERVICE_UNAVAILABLE
      case 3: // BILLING_UNAVAILABLE
      case 4: // ITEM_UNAVAILABLE
      case 5: // DEVELOPER_ERROR
      case 6: // ERROR
        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        // These codes leave `skuDetailsMap` unchanged and go to `errors` instead.
        errors.k(new Pair<>(responseCode, debugMessage));
        break;
      case 1: // USER_CANCELED
        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        // Do nothing. This is the result of a User action to
        // deliberately cancel the product purchase flow.
        break;
      default:
        Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        errors.k(new Pair<>(responseCode, debugMessage));
    }
  }

  /**
   * Retry connection with an exponential backoff.
   */
  private void retryConnection() {
    // `new Handler()` posts to the calling thread's looper. `INSTANCE` is this object, since the
    // constructor is reachable only through `getInstance`.
    new Handler().postDelayed(() -> billingClient.startConnection(INSTANCE),
        retryDelayMs);
    // Also for next retry if it fails.
    retryDelayMs *= 2;
  }

  /**
   * Called when the Google Billing is disconnected.
   */
  @Override
  public void l() {
    Log.d(TAG, "onBillingServiceDisconnected");
    // With a 2000 ms start, retries wait 2, 4, 8, 16 and 32 seconds. The sixth disconnect finds
    // 64000, at least a minute, so it resets to 2000 and reports an error instead.
    if (retryDelayMs < DateUtils.MINUTE_IN_MILLIS) {
      retryConnection();
    } else {
      retryDelayMs = 2000;
      // notify user that Google Billing is not available
      errors.k(new Pair<>(
          3,
          "Google billing is temporary unavailable. Please try again later"));
    }
  }

  /**
   * Launch the billing flow. This will launch an external Activity for a result, so it requires
   * an Activity reference.
   * @param activity active activity to launch our billing flow from
   * @param params   parameters for the launching of the billing flow
   */
  public int launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!billingClient.isReady()) {
        Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
    }
    // The method returns the response code only for launching the flow. The purchase outcome
    // arrives separately through the listener set in `create()`.
    BillingResult billingResult =  billingClient.launchBillingFlow(activity, params);
    int responseCode = billingResult.getResponseCode();
    Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + billingResult.getDebugMessage());
    return responseCode;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void destroy() {
    Log.d(TAG, "ON_DESTROY");
    // Ending the connection here is why `create()` always builds a fresh client rather than
    // reusing this one.
    if (billingClient.isReady()) {
        Log.d(TAG, "BillingClient can only be used once -- closing connection");
      // BillingClient can only be used once.
      // After calling endConnection(), we must create a new BillingClient.
      billingClient.endConnection();
    }
  }
}
