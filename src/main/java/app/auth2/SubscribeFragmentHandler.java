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

import app.alerts.Formatting;
import app.analytics2.AnalyticsTracker;
import app.billing.offers.ActionRunner;
import app.common.StreamUtils;
import app.dialog.DialogFactory;
import app.ui.DisplayType;
import app.util.NavigationUtils;

/**
 * One callback type serves several observers of a SubscribeFragment; kind picks the branch, so
 * each constructor call site must pass the index whose cast matches the value it delivers.
 */
public final class SubscribeFragmentHandler implements q5.l_2 {

    public final int kind;
    public final SubscribeFragment fragment;

    public SubscribeFragmentHandler(SubscribeFragment subscribeFragment, int i) {
        this.kind = i;
        this.fragment = subscribeFragment;
    }

    @Override
    public final Object g(Object obj) {
        // z holds the trial result for case 5 and is reset per product entry, so the last entry
        // examined decides trialAvailable.
        boolean z = false;
        d5.l_2 unit = d5.l_2.a;
        SubscribeFragment subscribeFragment = this.fragment;
        switch (this.kind) {
            case 0:
                G.c_2 it = (G.c_2) obj;
                r5.i_2.e("it", it);
                // The inset value it.b is applied both as the back button's start margin and as
                // the content's top padding, so both clear the same system bar height.
                StreamUtils.applyInsetMargin(subscribeFragment.getBinding().backButton, DisplayType.START, it.b, 0);
                subscribeFragment.getBinding().content.setPadding(0, it.b, 0, 0);
                return unit;
            case 1:
                List purchases = (List) obj;
                // When an active purchase already exists the screen only shows loading and stops;
                // no duplicate-subscription alert is raised.
                if (StreamUtils.hasActivePurchase(subscribeFragment.getViewModel(), purchases)) {
                    subscribeFragment.setLoading(true);
                    return unit;
                }
                // Tokens already settled by the view model are filtered out so a purchase
                // registered earlier never re-triggers the alert.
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
                    // One alert is shown per matching unsettled purchase; its button leads to the
                    // login screen.
                    if (purchase.b().contains("fenlano_monthly_android") || purchase.b().contains("fenlano_annual_android")) {
                        SubscribeDialogListener onClickListener = new SubscribeDialogListener(subscribeFragment, 0);
                        // Showing an alert on a finishing activity is skipped so no dialog is
                        // attached to a dying window.
                        if (!subscribeFragment.S().isFinishing()) {
                            Formatting.showAlert(subscribeFragment.S(), subscribeFragment.q(R.string.subscription_exist), false, onClickListener);
                        }

                    }
                }
                return unit;
            case 2:
                e6.a_2 aVar = e6.b_2.a;
                aVar.h("SubscribeFRAGMENT");
                aVar.b("purchaseUpdateEvent");
                c1.f_2 object = (c1.f_2) ((Pair) obj).first;
                List second = (List) ((Pair) obj).second;
                int i = object.a;
                // Response code 0 means success, 1 means cancelled, and any other code is reported
                // and shown as an error dialog.
                if (i == 0) {
                    Iterator it3 = second.iterator();

                    while (it3.hasNext()) {
                        Purchase purchase2 = (Purchase) it3.next();
                        // Purchases for other products are skipped; only the first monthly or
                        // annual purchase is registered, then the method returns at once.
                        if (!purchase2.b().contains("fenlano_monthly_android") && !purchase2.b().contains("fenlano_annual_android")) {
                            continue;
                        }
                        subscribeFragment.purchasePending = false;
                        // The first product id of the purchase is sent with its token; the token
                        // and id are asserted non-null first.
                        String id = (String) purchase2.b().get(0);
                        SignupViewModel signupViewModel = subscribeFragment.getViewModel();
                        String token = purchase2.getPurchaseToken();
                        r5.i_2.d("getPurchaseToken(...)", token);
                        r5.i_2.b(id);
                        LinkedHashSet linkedHashSet = SignupViewModel.settledTokens;
                        signupViewModel.registerPurchase(token, false, id);
                        return unit;
                    }
                } else if (i == 1) {
                    subscribeFragment.reportPurchaseFailure("cancelled");
                    subscribeFragment.logMessage("Purchase were cancelled");
                    subscribeFragment.setLoading(false);
                    // 8 is View.GONE, hiding the spinner after a cancel.
                    subscribeFragment.getBinding().progress.setVisibility(8);
                } else {
                    subscribeFragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(i));
                    subscribeFragment.setLoading(false);
                    ActionRunner positiveClickListener = new ActionRunner(0);
                    subscribeFragment.showDialog(DialogFactory.createPurchaseErrorDialog(i, positiveClickListener));
                }
                return unit;
            case 3:
                SignUpError error = (SignUpError) obj;
                if (error == null) {
                    return unit;
                }
                subscribeFragment.setLoading(false);
                int id2 = StreamUtils.errorMessageRes(error);
                SubscribeDialogListener dialogListener = new SubscribeDialogListener(subscribeFragment, 1);
                if (!subscribeFragment.S().isFinishing()) {
                    Formatting.showAlert(subscribeFragment.S(), subscribeFragment.q(id2), false, dialogListener);
                }
                return unit;
            case 4:
                Boolean bool = (Boolean) obj;
                if (r5.i_2.a(bool, Boolean.TRUE)) {
                    NavigationUtils.openMainScreen(subscribeFragment.S());
                    subscribeFragment.S().finish();
                }
                return unit;
            case 5:
                Map<String, c1.j> map = (Map) obj;
                if (map != null) {
                    Iterator it4 = map.entrySet().iterator();
                    while (it4.hasNext()) {
                        c1.j details = (c1.j) ((Map.Entry) it4.next()).getValue();
                        // A trial exists when an offer has a free phase with a billing period
                        check:
                        {
                            // The result stays true only while trialAvailable was already true, so
                            // once false it can never turn true again here.
                            if (subscribeFragment.trialAvailable && details != null) {
                                ArrayList arrayList = details.h;
                                if (arrayList != null && !arrayList.isEmpty()) {
                                    Iterator it5 = arrayList.iterator();
                                    while (it5.hasNext()) {
                                        c1.i_2 offer = (c1.i_2) it5.next();
                                        ArrayList arrayList3 = offer.c.a_3;
                                        r5.i_2.d("getPricingPhaseList(...)", arrayList3);
                                        if (arrayList3.isEmpty()) {
                                            continue;
                                        }
                                        Iterator it6 = arrayList3.iterator();
                                        while (it6.hasNext()) {
                                            c1.h_2 phase = (c1.h_2) it6.next();
                                            // A phase priced at 0 with a non-empty billing period
                                            // counts as a free trial; any one such phase ends the
                                            // search.
                                            if (phase.b == 0L) {
                                                String billingPeriod = phase.d;
                                                r5.i_2.d("getBillingPeriod(...)", billingPeriod);
                                                if (billingPeriod.length() > 0) {
                                                    z = true;
                                                    break check;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            z = false;
                        }
                        subscribeFragment.trialAvailable = z;
                    }
                }
                Map products = (Map) subscribeFragment.getViewModel().billingRepository.productDetails.d();
                r5.i_2.b(products);
                // Both checks test the monthly key, so the annual product is not required for
                // prices to be filled in.
                if (products.containsKey("fenlano_monthly_android") && products.containsKey("fenlano_monthly_android")) {
                    Iterator it7 = products.keySet().iterator();
                    while (it7.hasNext()) {
                        String key = (String) it7.next();
                        c1.j details3 = (c1.j) products.get(key);
                        c1.i_2 firstTrialOfferDetails = null;

                        if (details3 != null) {
                            ArrayList arrayList5 = details3.h;
                            if (arrayList5 != null) {
                                // Only the first offer of each product is read, and the last
                                // pricing phase of that offer supplies the shown price.
                                firstTrialOfferDetails = (c1.i_2) e5.j.l0(arrayList5);
                            }
                        }


                        A5.q_2 pricingPhases;
                        ArrayList arrayList6;
                        c1.h_2 lastPhase;
                        String str;
                        if (firstTrialOfferDetails == null || (pricingPhases = firstTrialOfferDetails.c) == null || (arrayList6 = pricingPhases.a_3) == null || (lastPhase = (c1.h_2) e5.j.r0(arrayList6)) == null || (str = lastPhase.a) == null) {
                            // "?" is shown whenever any link in the offer, phase or price chain is
                            // missing.
                            str = "?";
                        }

                        if ("fenlano_monthly_android".equalsIgnoreCase(key)) {
                            // The monthly price has spaces replaced by char 160, a no-break space,
                            // so the amount never wraps across lines; the annual price is used as
                            // is.
                            String r = subscribeFragment.r(R.string.monthly_subscribe_info, y5.q_2.I(str, (char) 160));
                            r5.i_2.d("getString(...)", r);
                            subscribeFragment.getBinding().monthlyPriceText.setText(r);
                        } else if ("fenlano_annual_android".equalsIgnoreCase(key)) {
                            String r2 = subscribeFragment.r(R.string.yearly_subscribe_info, str);
                            r5.i_2.d("getString(...)", r2);
                            subscribeFragment.getBinding().annualPriceText.setText(r2);
                        }
                    }

                    if (subscribeFragment.trialAvailable) {
                        subscribeFragment.getBinding().subscribeButton.setText(R.string.start_free_trial_btn);
                        subscribeFragment.getBinding().subscribeButtonBottom.setText(R.string.start_free_trial_btn);
                    } else {
                        subscribeFragment.getBinding().subscribeButton.setText(R.string.subscribe_now);
                        subscribeFragment.getBinding().subscribeButtonBottom.setText(R.string.subscribe_now);
                    }

                    subscribeFragment.getBinding().progress.setVisibility(8);


                    // paywall_viewed is logged at most once per fragment instance, even though
                    // product details may arrive many times.
                    if (subscribeFragment.paywallViewedLogged) {
                        return unit;
                    }
                    subscribeFragment.paywallViewedLogged = true;
                    AnalyticsTracker analyticsTracker = subscribeFragment.analytics;
                    if (analyticsTracker == null) {
                        r5.i_2.m("analytics");
                        throw null;
                    }
                    analyticsTracker.setUserProperties(new d5.f_2("signup_type", "original"));
                    AnalyticsTracker analyticsTracker2 = subscribeFragment.analytics;
                    if (analyticsTracker2 == null) {
                        r5.i_2.m("analytics");
                        throw null;
                    }
                    analyticsTracker2.logEvent("paywall_viewed", e5.y_2.M(new d5.f_2[]{new d5.f_2("signup_type", "original"), new d5.f_2("trial_available", Boolean.valueOf(subscribeFragment.trialAvailable))}));
                }
                return unit;
            default:
                Pair pair = (Pair) obj;
                // A failure is reported to analytics only while a purchase is pending; the dialog
                // is shown either way.
                if (subscribeFragment.purchasePending) {
                    Object obj3 = pair.first;
                    r5.i_2.d("first", obj3);
                    subscribeFragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(((Number) obj3).intValue()));
                }
                Object obj5 = pair.first;
                r5.i_2.d("first", obj5);
                int intValue = ((Number) obj5).intValue();
                Integer code = (Integer) pair.first;
                // Code -100 selects the alternate form of the error dialog.
                boolean z2 = code != null && code.intValue() == -100;

                subscribeFragment.showDialog(DialogFactory.createErrorDialog(intValue, z2));
                subscribeFragment.setLoading(false);
                return unit;
        }
    }
}
