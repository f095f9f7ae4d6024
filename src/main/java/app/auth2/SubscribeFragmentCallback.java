/*
 * Reacts to values observed by the signup-and-subscribe screen, with caseId choosing how the
 * argument is read: window insets, the product-details map, an error code pair, a purchase list, a
 * billing result with purchases, or a Boolean flag. The product case decides whether a free trial
 * is shown and copies that into the view model's purchaseError flag, which the click listener uses
 * when picking an offer. Purchase cases hand matching purchases to the view model or show info
 * dialogs, while error cases report the failure, show a dialog and clear loading. Every case
 * returns Unit.
 */
package app.auth2;

import android.content.SharedPreferences;
import android.util.Pair;
import android.widget.ImageView;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;

import app.analytics2.AnalyticsTracker;
import app.billing2.Offer;
import app.billing2.Plans;
import app.dialog.Action;
import app.dialog.DialogFactory;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.ResourceText;
import androidx.core.graphics.Insets;
import app.helpers.InputHelperKt;
import app.map.ActionDispatcher;
import app.reflect.FunctionRef;
import app.ui.EdgeSide;
import app.ui.util.StreamUtils;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import timber.log.Timber;
import app.util.NavigationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeFragmentCallback implements Function1 {
    /**
     * 0 insets, 1 products, 2 error pair, 3 purchase list, 4 billing result, 5 trial withdrawal,
     * and anything else closes the screen on TRUE.
     */
    public final int caseId;
    public final SignupAndSubscribeFragment fragment;

    public SubscribeFragmentCallback(SignupAndSubscribeFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        int caseId = this.caseId;
        boolean trialAvailable = false;
        SignupAndSubscribeFragment fragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (caseId) {
            case 0:
                {
                    Insets it = (Insets) p0;
                    ImageView headerImage = fragment.getBinding().headerImage;
                    // The top inset goes to the header image with zero offset and becomes the
                    // scroll container's top padding; the existing bottom padding is kept and the
                    // sides are set to 0.
                    int top = it.top;
                    StreamUtils.applyEdgeMarginWithOffset(headerImage, EdgeSide.START, top, 0);
                    int bottom = fragment.getBinding().scrollContainer.getPaddingBottom();
                    fragment.getBinding().scrollContainer.setPadding(0, top, 0, bottom);
                    return unit;
                }
            case 1:
                {
                    Map products = (Map) p0;
                    // A null map skips the trial decision and leaves showTrialOffer as it was; the
                    // price refresh below still runs.
                    if (products != null) {
                        ArrayList productList = new ArrayList(products.values());
                        // One offer list per product, in the map's value order, each taken from
                        // d_2.B.
                        ArrayList offerLists = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(productList, 10));
                        for (ProductDetails productDetails : (ArrayList<ProductDetails>) productList) {
                            offerLists.add(com.bumptech.glide.d_2.B(productDetails));
                        }
                        // A trial is offered only if every product has a free-trial offer
                        // and the user has not refused it here before.
                        checkTrial: {
                            // With no products trialAvailable stays false.
                            if (!offerLists.isEmpty()) {
                                if (!offerLists.isEmpty()) {
                                    nextList: for (List offers : (ArrayList<List>) offerLists) {
                                        // A product with an empty offer list, or with no offer
                                        // having a free trial, ends the check as false; e.g.
                                        // monthly [trial, base] with annual [base] gives false.
                                        if (offers != null && offers.isEmpty()) {
                                            break checkTrial;
                                        }
                                        Iterator iterator = offers.iterator();
                                        while (iterator.hasNext()) {
                                            if (((Offer) iterator.next()).hasFreeTrial()) {
                                                continue nextList;
                                            }
                                        }
                                        break checkTrial;
                                    }
                                }
                                // A missing trial_refused_here preference counts as false, so the
                                // trial is offered.
                                if (!((SharedPreferences) fragment.getViewModel().preferences.preferences)
                                        .getBoolean("trial_refused_here", false)) {
                                    trialAvailable = true;
                                }
                            }
                        }
                        fragment.showTrialOffer = trialAvailable;
                        // purchaseError mirrors showTrialOffer here and is cleared together with
                        // it in case 5.
                        fragment.getViewModel().purchaseError = fragment.showTrialOffer;
                    }
                    Map productMap = (Map) fragment.getViewModel().billing.skuDetailsMap.getValue();
                    // Prices, the continue button and the spinner update only once both monthly
                    // and annual details are in the billing map.
                    if (productMap.containsKey("fenlano_monthly_android") && productMap.containsKey("fenlano_annual_android")) {
                        fragment.updatePrices();
                        fragment.updateContinueButton(fragment.showTrialOffer);
                        fragment.getBinding().spinner.setVisibility(8);
                        // isAnnualSelected works as a once-only guard: the signup_type user
                        // property and the paywall_viewed event with trial_available are sent only
                        // the first time both products are present.
                        if (!fragment.isAnnualSelected) {
                            fragment.isAnnualSelected = true;
                            AnalyticsTracker analyticsTracker = fragment.analytics;
                            if (analyticsTracker == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                                throw null;
                            }
                            analyticsTracker.setUserProperties(new kotlin.Pair("signup_type", "original"));
                            AnalyticsTracker analyticsTracker2 = fragment.analytics;
                            if (analyticsTracker2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                                throw null;
                            }
                            kotlin.Pair[] params = new kotlin.Pair[2];
                            params[0] = new kotlin.Pair("signup_type", "original");
                            Boolean showTrialOffer = fragment.showTrialOffer;
                            params[1] = new kotlin.Pair("trial_available", showTrialOffer);
                            analyticsTracker2.track("paywall_viewed", MapsKt.mapOf(params));
                        }
                    }
                    return unit;
                }
            case 2:
                {
                    Pair pair = (Pair) p0;
                    // Failure is reported only while a launched purchase has not yet succeeded;
                    // the dialog and loading reset happen regardless.
                    if (fragment.hasPurchaseFailed) {
                        Object first = pair.first;
                        fragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(((Number) first).intValue()));
                    }
                    Object first = pair.first;
                    int code = ((Number) first).intValue();
                    Integer firstCode = (Integer) pair.first;
                    // The dialog receives the code and whether it equals -100.
                    fragment.showDialog(DialogFactory.errorWithCode(code, firstCode != null && firstCode.intValue() == -100));
                    fragment.setLoading(false);
                    return unit;
                }
            case 3:
                {
                    List purchases = (List) p0;
                    SignupViewModel viewModel = fragment.getViewModel();
                    // When handlePurchases returns true the screen just stays loading; otherwise
                    // only purchases whose token the view model has not handled are considered.
                    if (StreamUtils.handlePurchases(viewModel, purchases)) {
                        fragment.setLoading(true);
                    } else {
                        Set handledTokens = fragment.getViewModel().getHandledTokens();
                        ArrayList newPurchases = new ArrayList<>();
                        Iterator iterator = purchases.iterator();
                        while (iterator.hasNext()) {
                            Object purchase = iterator.next();
                            if (!handledTokens.contains(((Purchase) purchase).getPurchaseToken())) {
                                newPurchases.add(purchase);
                            }
                        }
                        for (Purchase purchase : (ArrayList<Purchase>) newPurchases) {
                            // Each new purchase of the monthly or annual product gets its own info
                            // dialog, so two such purchases show two dialogs; its button runs an
                            // ActionDispatcher built with 11 and the fragment.
                            if (!purchase.getProducts().contains("fenlano_monthly_android")
                                    && !purchase.getProducts().contains("fenlano_annual_android")) {
                                continue;
                            }
                            ActionDispatcher actionDispatcher = new ActionDispatcher(11, fragment);
                            DialogType dialogType = DialogType.INFO;
                            List titleArgs = ArraysKt.asList(new Object[0]);
                            ResourceText title = new ResourceText(2131952073, titleArgs);
                            List bodyArgs = ArraysKt.asList(new Object[0]);
                            ResourceText body = new ResourceText(2131952072, bodyArgs);
                            List buttonArgs = ArraysKt.asList(new Object[0]);
                            ResourceText buttonText = new ResourceText(2131952184, buttonArgs);
                            Action action = new Action(buttonText, actionDispatcher);
                            fragment.showDialog(new Message(dialogType, title, body, null, null, action, null, null, null, null, null, 3032));
                        }
                    }
                    return unit;
                }
            case 4:
                {
                    Pair pair = (Pair) p0;
                    Timber.Forest logger = Timber.Forest;
                    // Timber's tag applies to the next log call only.
                    logger.tag("SubscribeFRAGMENT");
                    logger.d("purchaseUpdateEvent");
                    int responseCode = ((BillingResult) pair.first).getResponseCode();
                    List purchases = (List) pair.second;
                    // Response 0: the first purchase holding the monthly or annual product, or any
                    // Ultra product, is handed to handlePurchase and the method returns; purchases
                    // matching none are skipped, e.g. [other, annual] handles only the annual one.
                    if (responseCode == 0) {
                        purchaseLoop: for (Purchase purchase : (List<Purchase>) purchases) {
                            if (!purchase.getProducts().contains("fenlano_monthly_android")
                                    && !purchase.getProducts().contains("fenlano_annual_android")) {
                                List productIds = purchase.getProducts();
                                Plans plans = Plans.INSTANCE;
                                // A purchase with no products is skipped.
                                if (productIds.isEmpty()) {
                                    continue;
                                }
                                Iterator iterator = productIds.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        // Reaching the end of the ids without an Ultra product
                                        // moves on to the next purchase.
                                        continue purchaseLoop;
                                    }
                                } while (!Plans.isUltraProduct((String) iterator.next()));
                            }
                            // Clearing this stops case 2 from reporting a failure for the purchase
                            // that succeeded.
                            fragment.hasPurchaseFailed = false;
                            // The first product id is sent even when the match was a later id in
                            // the list.
                            String productId = (String) purchase.getProducts().get(0);
                            SignupViewModel viewModel = fragment.getViewModel();
                            String purchaseToken = purchase.getPurchaseToken();
                            LinkedHashSet purchaseTokens = SignupViewModel.SESSION_TOKENS;
                            viewModel.handlePurchase(purchaseToken, false, productId);
                            return unit;
                        }
                        return unit;
                    }
                    // Any code other than 1 is reported by its code and shown with the error-code
                    // dialog; 1 is reported as cancelled and also hides the spinner.
                    if (responseCode != 1) {
                        fragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(responseCode));
                        fragment.setLoading(false);
                        fragment.showDialog(DialogFactory.errorCodeDialog(responseCode,
                                new FunctionRef(0, fragment, SignupAndSubscribeFragment.class, "afterPurchaseError",
                                "afterPurchaseError()V", 0, 0, 7)));
                    } else {
                        fragment.reportPurchaseFailure("cancelled");
                        fragment.showDialog(DialogFactory.purchaseCancelled(new FunctionRef(0, fragment, SignupAndSubscribeFragment.class,
                                "afterPurchaseError", "afterPurchaseError()V", 0, 0, 6)));
                        fragment.setLoading(false);
                        fragment.getBinding().spinner.setVisibility(8);
                    }
                    return unit;
                }
            case 5:
                // TRUE withdraws the trial: both flags go false, prices and the button are
                // refreshed without trial, loading ends and an error text is shown; null or FALSE
                // does nothing.
                if (Intrinsics.areEqual((Boolean) p0, Boolean.TRUE)) {
                    fragment.showTrialOffer = false;
                    fragment.getViewModel().purchaseError = false;
                    fragment.updatePrices();
                    fragment.updateContinueButton(false);
                    fragment.setLoading(false);
                    InputHelperKt.showErrorText(fragment.getBinding().errorText, 2131952421);
                }
                return unit;
            default:
                // TRUE hides the keyboard before finishing the activity; null or FALSE does
                // nothing.
                if (Intrinsics.areEqual((Boolean) p0, Boolean.TRUE)) {
                    NavigationUtils.hideKeyboard(fragment.requireActivity());
                    fragment.requireActivity().finish();
                }
                return unit;
        }
    }
}
