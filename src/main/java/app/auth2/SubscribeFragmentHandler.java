/*
 * Runs the subscription paywall's callbacks as one Function1, with kind picking the job: applying
 * window insets, alerting about an existing subscription, handling a purchase result, showing a
 * sign-up error, moving on to the main screen, showing prices and trial state, or showing a
 * billing error. Every branch works on the held SubscribeFragment, its binding and its
 * SignupViewModel, and returns Unit. Kind 2 clears purchasePending once a subscription purchase
 * arrives, and the default branch reports a failure only while that flag is still set.
 */
package app.auth2;

import android.util.Pair;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.R;
import com.fenlano.app.ui.signup.SubscribeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.Formatting;
import app.analytics2.AnalyticsTracker;
import app.billing.offers.ActionRunner;
import app.ui.util.StreamUtils;
import app.dialog.DialogFactory;
import app.ui.EdgeSide;
import androidx.core.graphics.Insets;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import app.util.NavigationUtils;

public final class SubscribeFragmentHandler implements Function1 {

    /**
     * Selects the branch in invoke: 0 insets, 1 purchase list check, 2 purchase result, 3 sign-up
     * error, 4 completion flag, 5 product details, and anything else a billing error pair.
     */
    public final int kind;
    public final SubscribeFragment fragment;

    public SubscribeFragmentHandler(SubscribeFragment subscribeFragment, int i) {
        this.kind = i;
        this.fragment = subscribeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Trial flag for kind 5; each product entry overwrites it inside the labeled block.
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        SubscribeFragment subscribeFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Insets it = (Insets) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Shifts the back button and the content down by the top inset only; the left,
                // right and bottom insets are not applied.
                StreamUtils.applyEdgeMarginWithOffset(subscribeFragment.getBinding().backButton, EdgeSide.START, it.top, 0);
                subscribeFragment.getBinding().content.setPadding(0, it.top, 0, 0);
                return unit;
            case 1:
                List purchases = (List) obj;
                // A true result from handlePurchases ends this branch with loading on; the
                // existing-subscription check below runs only when it returns false.
                if (StreamUtils.handlePurchases(subscribeFragment.getViewModel(), purchases)) {
                    subscribeFragment.setLoading(true);
                    return unit;
                }
                // Purchases whose tokens are already settled are dropped, so a registered token
                // does not raise the alert again. Example: tokens A and B with A settled leaves
                // only B.
                Set set = subscribeFragment.getViewModel().getSettledTokens();
                ArrayList newPurchases = new ArrayList();
                for (Object obj2 : purchases) {
                    if (!set.contains(((Purchase) obj2).getPurchaseToken())) {
                        newPurchases.add(obj2);
                    }
                }
                ArrayList tmpList = newPurchases;
                Iterator it2 = tmpList.iterator();
                while (it2.hasNext()) {
                    Purchase purchase = (Purchase) it2.next();
                    if (purchase.getProducts().contains("fenlano_monthly_android") || purchase.getProducts().contains("fenlano_annual_android")) {
                        SubscribeDialogListener onClickListener = new SubscribeDialogListener(subscribeFragment, 0);
                        // One alert is shown for each remaining monthly or annual purchase, and
                        // none while the activity is finishing; its button opens login through
                        // SubscribeDialogListener kind 0.
                        if (!subscribeFragment.requireActivity().isFinishing()) {
                            Formatting.showAlert(subscribeFragment.requireActivity(), subscribeFragment.getString(R.string.subscription_exist), false, onClickListener);
                        }

                    }
                }
                return unit;
            case 2:
                Timber.Forest aVar = Timber.Forest;
                aVar.tag("SubscribeFRAGMENT");
                aVar.d("purchaseUpdateEvent");
                // obj must be an android.util.Pair whose first is the BillingResult and second the
                // purchase list; the response code picks the outcome.
                BillingResult object = (BillingResult) ((Pair) obj).first;
                List second = (List) ((Pair) obj).second;
                int i = object.getResponseCode();
                if (i == 0) {
                    Iterator it3 = second.iterator();

                    while (it3.hasNext()) {
                        Purchase purchase2 = (Purchase) it3.next();
                        if (!purchase2.getProducts().contains("fenlano_monthly_android") && !purchase2.getProducts().contains("fenlano_annual_android")) {
                            continue;
                        }
                        // Only the first purchase holding a monthly or annual product is handled:
                        // purchasePending is cleared, its first listed product id and its token go
                        // to registerPurchase with false, and the method returns. Code 0 with no
                        // such purchase falls through and returns Unit with nothing changed.
                        subscribeFragment.purchasePending = false;
                        String id = (String) purchase2.getProducts().get(0);
                        SignupViewModel signupViewModel = subscribeFragment.getViewModel();
                        String token = purchase2.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(token, "getPurchaseToken(...)");
                        Intrinsics.checkNotNull(id);
                        LinkedHashSet linkedHashSet = SignupViewModel.settledTokens;
                        signupViewModel.registerPurchase(token, false, id);
                        return unit;
                    }
                } else if (i == 1) {
                    // Response code 1 is treated as a cancel: it is reported and logged as
                    // cancelled and loading is turned off, with no dialog.
                    subscribeFragment.reportPurchaseFailure("cancelled");
                    subscribeFragment.logMessage("Purchase were cancelled");
                    subscribeFragment.setLoading(false);
                    subscribeFragment.getBinding().progress.setVisibility(8);
                } else {
                    // Any other code is passed to reportPurchaseFailure and shown in an error-code
                    // dialog whose button runs ActionRunner kind 0.
                    subscribeFragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(i));
                    subscribeFragment.setLoading(false);
                    ActionRunner positiveClickListener = new ActionRunner(0);
                    subscribeFragment.showDialog(DialogFactory.errorCodeDialog(i, positiveClickListener));
                }
                return unit;
            case 3:
                SignUpError error = (SignUpError) obj;
                // A null error returns at once without touching loading or dialogs.
                if (error == null) {
                    return unit;
                }
                subscribeFragment.setLoading(false);
                // The error is mapped to a string resource id, and the alert's button clears the
                // error and goes back via SubscribeDialogListener kind 1.
                int id2 = StreamUtils.getErrorMessageRes(error);
                SubscribeDialogListener dialogListener = new SubscribeDialogListener(subscribeFragment, 1);
                if (!subscribeFragment.requireActivity().isFinishing()) {
                    Formatting.showAlert(subscribeFragment.requireActivity(), subscribeFragment.getString(id2), false, dialogListener);
                }
                return unit;
            case 4:
                Boolean bool = (Boolean) obj;
                // Only Boolean.TRUE opens the main screen and finishes this activity; null and
                // false are ignored.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    NavigationUtils.openMainScreen(subscribeFragment.requireActivity());
                    subscribeFragment.requireActivity().finish();
                }
                return unit;
            case 5:
                // A null details map skips the trial check and leaves trialAvailable unchanged,
                // but the price update below still runs.
                Map<String, ProductDetails> map = (Map) obj;
                if (map != null) {
                    Iterator it4 = map.entrySet().iterator();
                    while (it4.hasNext()) {
                        ProductDetails details = (ProductDetails) ((Map.Entry) it4.next()).getValue();
                        // A trial exists when an offer has a free phase with a billing period
                        check:
                        {
                            // trialAvailable must already be true, so the loop ends with the old
                            // value AND a has-trial result for every entry. Example: monthly with
                            // a free phase keeps it true, then annual without one sets it false,
                            // and later entries cannot set it back.
                            if (subscribeFragment.trialAvailable && details != null) {
                                List arrayList = details.getSubscriptionOfferDetails();
                                if (arrayList != null && !arrayList.isEmpty()) {
                                    Iterator it5 = arrayList.iterator();
                                    while (it5.hasNext()) {
                                        ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) it5.next();
                                        List arrayList3 = offer.getPricingPhases().getPricingPhaseList();
                                        Intrinsics.checkNotNullExpressionValue(arrayList3, "getPricingPhaseList(...)");
                                        if (arrayList3.isEmpty()) {
                                            continue;
                                        }
                                        Iterator it6 = arrayList3.iterator();
                                        while (it6.hasNext()) {
                                            ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) it6.next();
                                            // A phase counts as a free trial only when its price
                                            // is 0 micros and its billing period string is
                                            // non-empty.
                                            if (phase.getPriceAmountMicros() == 0L) {
                                                String billingPeriod = phase.getBillingPeriod();
                                                Intrinsics.checkNotNullExpressionValue(billingPeriod, "getBillingPeriod(...)");
                                                if (billingPeriod.length() > 0) {
                                                    z = true;
                                                    break check;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when no free phase was found, details was null, or the flag
                            // was already false.
                            z = false;
                        }
                        subscribeFragment.trialAvailable = z;
                    }
                }
                // Prices come from the view model's billing map, not from obj; a null map fails
                // checkNotNull with an exception.
                Map products = (Map) subscribeFragment.getViewModel().billing.skuDetailsMap.getValue();
                Intrinsics.checkNotNull(products);
                if (products.containsKey("fenlano_monthly_android") && products.containsKey("fenlano_monthly_android")) {
                    Iterator it7 = products.keySet().iterator();
                    while (it7.hasNext()) {
                        String key = (String) it7.next();
                        ProductDetails details3 = (ProductDetails) products.get(key);
                        // Only the first subscription offer of each product is used.
                        ProductDetails.SubscriptionOfferDetails firstTrialOfferDetails = null;

                        if (details3 != null) {
                            List arrayList5 = details3.getSubscriptionOfferDetails();
                            if (arrayList5 != null) {
                                firstTrialOfferDetails = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(arrayList5);
                            }
                        }


                        ProductDetails.PricingPhases pricingPhases;
                        List arrayList6;
                        ProductDetails.PricingPhase lastPhase;
                        String str;
                        // Shows the formatted price of the last pricing phase of that offer, or
                        // "?" if any step yields null. Example: a free trial phase followed by a
                        // paid phase shows the paid price.
                        if (firstTrialOfferDetails == null || (pricingPhases = firstTrialOfferDetails.getPricingPhases()) == null || (arrayList6 = pricingPhases.getPricingPhaseList()) == null || (lastPhase = (ProductDetails.PricingPhase) CollectionsKt.lastOrNull(arrayList6)) == null || (str = lastPhase.getFormattedPrice()) == null) {
                            str = "?";
                        }

                        // Keys are compared ignoring case, and a key naming neither plan is
                        // skipped. Only the monthly price has its spaces turned into char 160, the
                        // non-breaking space.
                        if ("fenlano_monthly_android".equalsIgnoreCase(key)) {
                            String r = subscribeFragment.getString(R.string.monthly_subscribe_info, str.replace(' ', (char) 160));
                            Intrinsics.checkNotNullExpressionValue(r, "getString(...)");
                            subscribeFragment.getBinding().monthlyPriceText.setText(r);
                        } else if ("fenlano_annual_android".equalsIgnoreCase(key)) {
                            String r2 = subscribeFragment.getString(R.string.yearly_subscribe_info, str);
                            Intrinsics.checkNotNullExpressionValue(r2, "getString(...)");
                            subscribeFragment.getBinding().annualPriceText.setText(r2);
                        }
                    }

                    // Both subscribe buttons get the same label, chosen by the trial flag computed
                    // above.
                    if (subscribeFragment.trialAvailable) {
                        subscribeFragment.getBinding().subscribeButton.setText(R.string.start_free_trial_btn);
                        subscribeFragment.getBinding().subscribeButtonBottom.setText(R.string.start_free_trial_btn);
                    } else {
                        subscribeFragment.getBinding().subscribeButton.setText(R.string.subscribe_now);
                        subscribeFragment.getBinding().subscribeButtonBottom.setText(R.string.subscribe_now);
                    }

                    subscribeFragment.getBinding().progress.setVisibility(8);


                    // paywall_viewed and the signup_type user property are sent once per fragment
                    // instance; later product updates only refresh prices.
                    if (subscribeFragment.paywallViewedLogged) {
                        return unit;
                    }
                    subscribeFragment.paywallViewedLogged = true;
                    AnalyticsTracker analyticsTracker = subscribeFragment.analytics;
                    // analytics is set by injection; if it is still null, reading it throws as an
                    // uninitialized property.
                    if (analyticsTracker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    analyticsTracker.setUserProperties(new kotlin.Pair("signup_type", "original"));
                    AnalyticsTracker analyticsTracker2 = subscribeFragment.analytics;
                    if (analyticsTracker2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    // The event carries signup_type "original" and trial_available from the same
                    // flag used for the buttons.
                    analyticsTracker2.logEvent("paywall_viewed", MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("signup_type", "original"), new kotlin.Pair("trial_available", Boolean.valueOf(subscribeFragment.trialAvailable))}));
                }
                return unit;
            default:
                Pair pair = (Pair) obj;
                // The failure is reported only while a purchase is pending; the dialog is shown
                // and loading is turned off either way.
                if (subscribeFragment.purchasePending) {
                    Object obj3 = pair.first;
                    Intrinsics.checkNotNullExpressionValue(obj3, "first");
                    subscribeFragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(((Number) obj3).intValue()));
                }
                Object obj5 = pair.first;
                Intrinsics.checkNotNullExpressionValue(obj5, "first");
                int intValue = ((Number) obj5).intValue();
                Integer code = (Integer) pair.first;
                // pair.first must be a Number; z2 is true only when that code equals -100, and
                // both values go to errorWithCode.
                boolean z2 = code != null && code.intValue() == -100;

                subscribeFragment.showDialog(DialogFactory.errorWithCode(intValue, z2));
                subscribeFragment.setLoading(false);
                return unit;
        }
    }
}
