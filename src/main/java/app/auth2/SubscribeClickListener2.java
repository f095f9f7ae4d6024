/*
 * Handles clicks on the signup-and-subscribe screen, with caseId choosing the action. Two cases
 * set the view model's defaultPlan to the annual or monthly product and refresh the plan and trial
 * views; others dismiss the keyboard, finish the activity or open the terms page. The submit case
 * checks the plan, normalizes and validates email and password, saves them in the view model's
 * saved state, then either resumes a refused purchase or builds a Google Play billing flow for the
 * chosen product's offer. Failed launches report the failure, show a dialog whose action calls the
 * fragment's afterPurchaseError, and clear loading.
 */
package app.auth2;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;

import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.SubscriptionProducts;
import app.billing2.Offer;
import app.billing2.BillingManager;
import app.billing2.Plans;
import com.android.billingclient.api.BillingFlowParams;
import app.dialog.Action;
import app.dialog.DialogFactory;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.ResourceText;
import com.android.billingclient.api.ProductDetails;
import app.helpers.InputHelperKt;
import app.reflect.FunctionRef;
import kotlin.NoWhenBranchMatchedException;
import app.ui.util.StreamUtils;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.util.NavigationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeClickListener2 implements View.OnClickListener {
    /**
     * 0 selects annual, 1 submits, 2 hides the keyboard, 3 leaves, 4 opens the terms, and any
     * other value selects monthly.
     */
    public final int caseId;
    public final SignupAndSubscribeFragment fragment;

    public SubscribeClickListener2(SignupAndSubscribeFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        // Stays null unless an offer is found; the null-or-empty check below turns that into code
        // 4.
        String offerToken = null;
        SignupAndSubscribeFragment fragment = this.fragment;
        switch (caseId) {
            case 0:
                // The plan id set here is what the submit branch later checks, tracks and buys.
                fragment.getViewModel().defaultPlan = "fenlano_annual_android";
                fragment.updatePlanSelection();
                fragment.updateTrialInfo();
                return;
            case 1:
                {
                    List products = SubscriptionProducts.subscriptionProductIds;
                    // The plan must be a listed subscription product or an Ultra product;
                    // otherwise a message is shown and nothing else in this branch runs.
                    if (!products.contains(fragment.getViewModel().defaultPlan)) {
                        Plans plans = Plans.INSTANCE;
                        if (!Plans.isUltraProduct(fragment.getViewModel().defaultPlan)) {
                            fragment.showMessage(2131952417);
                            return;
                        }
                    }
                    kotlin.text.Regex emailPattern = EmailUtils.EMAIL_PATTERN;
                    Editable text = fragment.getBinding().emailInput.getText();
                    String email = EmailUtils.normalize(text != null ? text.toString() : null);
                    // The normalized email is written back only when it differs, so the field
                    // shows exactly what will be submitted and setText is not called needlessly.
                    if (!Intrinsics.areEqual(email, fragment.getBinding().emailInput.getText().toString())) {
                        fragment.getBinding().emailInput.setText(email);
                    }
                    EmailValidationResult validationResult = EmailUtils.validate(email);
                    if (validationResult != null) {
                        TextView errorText = fragment.getBinding().errorText;
                        int ordinal = validationResult.ordinal();
                        int messageId;
                        // Ordinals 0 and 1 pick different message resources; the error is shown as
                        // text under the inputs and focus moves to the email field.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            messageId = 2131952413;
                        } else {
                            messageId = 2131952412;
                        }
                        InputHelperKt.showErrorText(errorText, messageId);
                        fragment.getBinding().emailInput.requestFocus();
                    } else {
                        fragment.requireContext();
                        int passwordError = android.support.v4.media.session.a_2.s(fragment.getBinding().passwordInput.getText().toString());
                        // A non-zero password result is shown as error text and focuses the
                        // password field; zero continues.
                        if (passwordError != 0) {
                            InputHelperKt.showErrorText(fragment.getBinding().errorText, passwordError);
                            fragment.getBinding().passwordInput.requestFocus();
                        } else {
                            // 8 is View.GONE: both error views are hidden once the inputs pass.
                            fragment.getBinding().errorText.setVisibility(8);
                            fragment.getBinding().errorContainer.setVisibility(8);
                            SignupViewModel viewModel = fragment.getViewModel();
                            String password = fragment.getBinding().passwordInput.getText().toString();
                            // Credentials are saved before the network check, so they are kept
                            // even when the purchase cannot start offline.
                            SavedStateHandle savedState = viewModel.savedState;
                            savedState.set("signup_email", email);
                            savedState.set("signup_password", password);
                            // Offline, only a message is shown and loading is never turned on.
                            if (!StreamUtils.isNetworkConnected(fragment.requireContext())) {
                                fragment.showMessage(2131951956);
                            } else {
                                fragment.setLoading(true);
                                Pair refusedPurchase = fragment.getViewModel().getRefusedPurchase();
                                // A purchase the view model holds as refused is resumed by passing
                                // its token and product id to handlePurchase, so no new billing
                                // flow is launched.
                                if (refusedPurchase != null) {
                                    String purchaseToken = (String) refusedPurchase.getFirst();
                                    String refusedProductId = (String) refusedPurchase.getSecond();
                                    fragment.getViewModel().handlePurchase(purchaseToken, false, refusedProductId);
                                } else {
                                    AnalyticsTracker analyticsTracker = fragment.analytics;
                                    if (analyticsTracker == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                                        throw null;
                                    }
                                    // The attempt is tracked before launch with type trial or
                                    // paid, a cycle value and the product id.
                                    String type = fragment.isTrialEligible() ? "trial" : "paid";
                                    Pair[] params = new Pair[3];
                                    params[0] = new Pair("type", type);
                                    String cycle = com.bumptech.glide.d_2.R(fragment.getViewModel().defaultPlan);
                                    params[1] = new Pair("cycle", cycle);
                                    String selectedPlan = fragment.getViewModel().defaultPlan;
                                    params[2] = new Pair("product_id", selectedPlan);
                                    analyticsTracker.track("subscription_attempted", MapsKt.mapOf(params));
                                    // Set before launching so a later error callback reports a
                                    // failure; the purchase-update callback clears it when a
                                    // matching purchase arrives.
                                    fragment.hasPurchaseFailed = true;
                                    SignupViewModel viewModel1 = fragment.getViewModel();
                                    BillingManager billing = viewModel1.billing;
                                    FragmentActivity activity = fragment.requireActivity();
                                    String productId = viewModel1.defaultPlan;
                                    // Product details come from the billing client's live map
                                    // first and fall back to serverMap when that map is null or
                                    // lacks the product.
                                    Map productMap = (Map) billing.skuDetailsMap.getValue();
                                    ProductDetails productDetails;
                                    if (productMap == null || (productDetails = (ProductDetails) productMap.get(productId)) == null) {
                                        productDetails = (ProductDetails) viewModel1.serverMap.get(productId);
                                    }
                                    // 4 means no product or offer could be found to purchase
                                    int code;
                                    if (productDetails != null) {
                                        Offer offer;
                                        // Ultra plans pick their offer through
                                        // Plans.selectBestOffer; other plans use a selection that
                                        // also receives the view model's purchaseError flag.
                                        if (Plans.isUltraProduct(viewModel1.defaultPlan)) {
                                            offer = Plans.selectBestOffer(com.bumptech.glide.d_2.B(productDetails));
                                        } else {
                                            offer = com.bumptech.glide.d_2.d(com.bumptech.glide.d_2.B(productDetails), viewModel1.purchaseError);
                                        }
                                        if (offer != null) {
                                            offerToken = offer.token;
                                        }
                                        // Only a non-empty offer token leads to a launch: the flow
                                        // carries just this product and installHash as the account
                                        // identifier, and its result code replaces 4.
                                        if (offerToken != null && offerToken.length() != 0) {
                                            BillingFlowParams.ProductDetailsParams.Builder formatHolder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                            formatHolder.setProductDetails(productDetails);
                                            formatHolder.setOfferToken(offerToken);
                                            BillingFlowParams.ProductDetailsParams productParams = formatHolder.build();
                                            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                                            List paramsList = CollectionsKt.listOf(productParams);
                                            flowBuilder.setProductDetailsParamsList(paramsList);
                                            flowBuilder.setObfuscatedAccountId(viewModel1.installHash());
                                            code = billing.launchBillingFlow(activity, flowBuilder.build());
                                        } else {
                                            code = 4;
                                        }
                                    } else {
                                        code = 4;
                                    }
                                    // Code 0 keeps loading on; 1 gets the cancelled dialog; 4,
                                    // whether set above or returned by the launch, gets a fixed
                                    // error dialog; any other code gets a dialog built from the
                                    // code itself.
                                    if (code != 0) {
                                        if (code != 1) {
                                            if (code != 4) {
                                                // Every failure path reports to
                                                // reportPurchaseFailure first and clears loading
                                                // after the dialog is shown.
                                                fragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(code));
                                                fragment.showDialog(DialogFactory.errorCodeDialog(code,
                                                        new FunctionRef(0, fragment, SignupAndSubscribeFragment.class,
                                                        "afterPurchaseError", "afterPurchaseError()V", 0, 0, 10)));
                                                fragment.setLoading(false);
                                            } else {
                                                fragment.reportPurchaseFailure(com.bumptech.glide.d_2.K(code));
                                                // The same afterPurchaseError reference is used for
                                                // the button action and again as a later Message
                                                // argument.
                                                FunctionRef afterError = new FunctionRef(0, fragment, SignupAndSubscribeFragment.class,
                                                        "afterPurchaseError", "afterPurchaseError()V", 0, 0, 8);
                                                DialogType dialogType = DialogType.ERROR;
                                                // Title, body and button are resource texts with no
                                                // format arguments.
                                                List titleArgs = ArraysKt.asList(new Object[0]);
                                                ResourceText title = new ResourceText(2131952087, titleArgs);
                                                List bodyArgs = ArraysKt.asList(new Object[0]);
                                                ResourceText body = new ResourceText(2131952086, bodyArgs);
                                                List buttonArgs = ArraysKt.asList(new Object[0]);
                                                ResourceText buttonText = new ResourceText(2131952184, buttonArgs);
                                                Action action = new Action(buttonText, afterError);
                                                fragment.showDialog(new Message(dialogType, title, body, null, null, action, null, null, null, null,
                                                        afterError, 2008));
                                                fragment.setLoading(false);
                                            }
                                        } else {
                                            // A cancelled launch is reported with the literal
                                            // reason cancelled rather than one derived from the
                                            // code.
                                            fragment.reportPurchaseFailure("cancelled");
                                            fragment.showDialog(DialogFactory.purchaseCancelled(new FunctionRef(0, fragment, SignupAndSubscribeFragment.class,
                                                    "afterPurchaseError", "afterPurchaseError()V", 0, 0, 9)));
                                            fragment.setLoading(false);
                                        }
                                    } else {
                                        // Success leaves loading on; it was already set above, so
                                        // this only repeats it.
                                        fragment.setLoading(true);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 2:
                // Only the keyboard is dismissed; no other state changes.
                NavigationUtils.dismissKeyboard(fragment.requireActivity());
                return;
            case 3:
                // Same exit as on the plain signup screen: e_2.A gets the activity and both
                // fields, then the activity finishes.
                com.bumptech.glide.e_2.A(fragment.requireActivity(), fragment.getBinding().emailInput, fragment.getBinding().passwordInput);
                fragment.requireActivity().finish();
                return;
            case 4:
                {
                    Context context = fragment.requireContext();
                    Locale locale = Locale.US;
                    // Only the initialization of subscriptionManager is checked; the URL carries
                    // AppPreferences.currentLanguage as its locale parameter.
                    if (fragment.subscriptionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefsHelper");
                        throw null;
                    }
                    NavigationUtils.openUrl(context,
                            String.format(locale, "https://service.example/links/tos.php?locale=%s",
                            Arrays.copyOf(new Object[]{AppPreferences.currentLanguage()}, 1)));
                    return;
                }
            default:
                // Both plan toggles write defaultPlan directly and then refresh selection and
                // trial info in that order.
                fragment.getViewModel().defaultPlan = "fenlano_monthly_android";
                fragment.updatePlanSelection();
                fragment.updateTrialInfo();
                return;
        }
    }
}
