/*
 * Runs the paywall. startPurchase checks the plan id and the network, then either hands a refused
 * purchase back to the view model or launches Play's billing flow; LiveData observers on
 * SignupViewModel then update the price, the trial flag and the progress overlay, and report
 * analytics. _purchaseInProgress joins the two halves. startPurchase sets it before launching, and
 * the purchaseState observer tracks purchase_completed only while it is set, clearing it so each
 * launch is counted at most once. The plan comes from viewModel.defaultPlan and is read again on
 * every use, so the price, trial flag and product_id always follow the current plan.
 */
package com.fenlano.app.ui.signup

import app.analytics2.AnalyticsTracker
import app.analytics2.SubscriptionProducts
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentSubscribeBinding
import common.EmailFragment
import app.login.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.auth2.SignupViewModel
import app.auth2.SubscribeClickListener
import app.auth2.SubscribeFragmentHandler
import app.auth2.SubscribeOwnerLambda
import I5.InsetsHelper
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth2.SubscribeFragmentBase
import app.ui.util.StreamUtils

@AndroidEntryPoint
class SubscribeFragment : SubscribeFragmentBase() {
    /**
     * Valid only after onCreateView has stored the inflated binding in the base class.
     */
    val binding get() = super.binding as FragmentSubscribeBinding
    /**
     * SubscribeOwnerLambda supplies the store, creation extras and factory for SignupViewModel,
     * chosen by its second argument.
     */
    val viewModel: SignupViewModel by createViewModelLazy(SignupViewModel::class, SubscribeOwnerLambda(this, 0) as () -> ViewModelStore, SubscribeOwnerLambda(this, 1) as () -> CreationExtras, SubscribeOwnerLambda(this, 2) as () -> ViewModelProvider.Factory)

    @Inject lateinit var analytics: AnalyticsTracker
    
    /**
     * True only for this exact annual product id. Any other plan counts as monthly in the tracked
     * cycle.
     */
    private val isYearlySelected get() = viewModel.defaultPlan == "fenlano_annual_android"
    /**
     * Set just before the billing flow launches. A completed purchase, a non-null purchase result
     * or a tracked failure clears it.
     */
    private var _purchaseInProgress = false
    /**
     * Starts true, so a purchase made before product details arrive is tracked as a trial.
     */
    private var trialEligible = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.binding = FragmentSubscribeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EmailFragment.collectWhenStarted(this, { event ->
            when (event) {
                is AuthViewModel.AuthEvent.PurchaseSuccess -> {}
                is AuthViewModel.AuthEvent.PurchaseError -> {}
                else -> {}
            }
        })
        StreamUtils.applyBackground(binding.subscribeButton, R.drawable.bg_gradient_premium_black)
        
        binding.subscribeButton.setOnClickListener(SubscribeClickListener(this, 3))
        binding.subscribeButtonBottom.setOnClickListener(SubscribeClickListener(this, 4))
        binding.monthlyOption.setOnClickListener(SubscribeClickListener(this, 1))
        binding.annualOption.setOnClickListener(SubscribeClickListener(this, 2))
        binding.restoreButton.setOnClickListener { viewModel.restorePurchase() }
        binding.termsButton.setOnClickListener { findNavController().navigate(R.id.action_subscribe_to_terms) }
        binding.backButton.setOnClickListener(SubscribeClickListener(this, 0))

        // If the map, the plan, its first offer or that offer's first phase is missing, the price
        // text keeps what it showed before.
        viewModel.billing.skuDetailsMap.observe(viewLifecycleOwner, Observer { products: Map<String, ProductDetails>? ->
            if (products != null) {
                val product = products[viewModel.defaultPlan]
                val price = product?.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                if (price != null) {
                    binding.priceText.text = price
                }
            }
        })

        // Recomputed on every map update. The != false check makes null (no map, no product or no
        // offer list) count as eligible. So the flag is false only when an offer list exists and
        // no phase in it costs 0 micros; an offer with phases of 0 and then 4990000 micros gives
        // true.
        viewModel.billing.skuDetailsMap.observe(viewLifecycleOwner, Observer { products: Map<String, ProductDetails>? ->
            val product = products?.get(viewModel.defaultPlan)
            // A free pricing phase means the plan starts with a trial
            trialEligible = product?.subscriptionOfferDetails?.any { offer ->
                offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
            } != false
        })

        // A Success that arrives while no launch is open is ignored, because the flag is false
        // then.
        viewModel.billing.purchaseState.observe(viewLifecycleOwner, Observer { state ->
            if (_purchaseInProgress && state is SignupViewModel.States.Success) {
                _purchaseInProgress = false
                analytics.track(
                    "purchase_completed",
                    mapOf(
                        "type" to if (trialEligible) "trial" else "paid",
                        "cycle" to if (isYearlySelected) "yearly" else "monthly",
                        "product_id" to viewModel.defaultPlan
                    )
                )
            }
        })

        // Any non-null result ends the open flow and hides the overlay, whatever the result was.
        viewModel.billing.purchaseResult.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                _purchaseInProgress = false
                showPurchaseProgress(false)
            }
        })
        // Passes showPurchaseProgress as the callback, so whatever StreamUtils watches on the view
        // model can toggle the overlay and both radio buttons.
        StreamUtils.observeViewModel(this, viewModel, ::showPurchaseProgress)
        viewModel.messageState.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) showPurchaseProgress(false)
        })

        // Only a Success hides the overlay here; any other state leaves it as it is.
        viewModel.errorState.observe(viewLifecycleOwner, Observer { state ->
            if (state is SignupViewModel.States.Success) {
                showPurchaseProgress(false)
            }
        })
        observePurchaseFlow()
    }

    /**
     * SubscribeFragmentHandler takes the screen's insets (case 0: the back button and the content clear the status
     * bar), Play's purchases (1), the purchase flow's results (2), the completed sign-up (4), the plans' details (5)
     * and Play's errors (the default case). Its case 3, the sign-up errors, is not joined: StreamUtils.observeViewModel
     * above shows them on this screen.
     */
    private fun observePurchaseFlow() {
        InsetsHelper.applyInsets(this, SubscribeFragmentHandler(this, 0), 2)
        observe(viewModel.billing.activePurchases, SubscribeFragmentHandler(this, 1))
        observe(viewModel.billing.purchaseUpdates, SubscribeFragmentHandler(this, 2))
        observe(viewModel.signupCompleted, SubscribeFragmentHandler(this, 4))
        observe(viewModel.billing.skuDetailsMap, SubscribeFragmentHandler(this, 5))
        observe(viewModel.billing.billingErrors, SubscribeFragmentHandler(this, 6))
    }

    /**
     * Bound to viewLifecycleOwner, so each handler stops receiving values once the view is
     * destroyed and gets the latest value again when a new view registers.
     */
    private fun observe(data: LiveData<*>, handler: SubscribeFragmentHandler) {
        data.observe(viewLifecycleOwner) { handler.invoke(it) }
    }

    /** Whether a purchase flow this screen started is still open (its failures are then reported). */
    @JvmField
    var purchasePending = false

    /** Whether the plans offer a free trial phase (the buttons then say so); once false it stays false. */
    @JvmField
    var trialAvailable = true

    /** Whether paywall_viewed was tracked for this screen (once, after both plans' prices load). */
    @JvmField
    var paywallViewedLogged = false

    /** Reports a purchase that failed or was cancelled (purchase_failed); the flow is no longer pending. */
    fun reportPurchaseFailure(reason: String) {
        // trackPurchaseFailed also clears _purchaseInProgress, so after a failure neither flag is
        // set and a later Success is not tracked as this purchase.
        purchasePending = false
        trackPurchaseFailed(reason)
    }

    /** Says what happened to the purchase flow. */
    fun logMessage(message: String) = showMessage(message)

    /**
     * Records the failure under the current plan id. Unlike reportPurchaseFailure, it leaves
     * purchasePending as it is.
     */
    private fun trackPurchaseFailed(reason: String) {
        _purchaseInProgress = false
        analytics.track("purchase_failed", mapOf("reason" to reason, "product_id" to viewModel.defaultPlan))
    }

    /**
     * The overlay and both radio buttons always change together, so the plan cannot be switched
     * while loading is shown.
     */
    private fun showPurchaseProgress(loading: Boolean) {
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
        binding.monthlyRadio.isEnabled = !loading
        binding.yearlyRadio.isEnabled = !loading
    }

    /** The loading flag the view model's callbacks forward; shown as the purchase progress. */
    fun setLoading(loading: Boolean) {
        showPurchaseProgress(loading)
    }

    fun startPurchase() {
        val planId = viewModel.defaultPlan
        // Rejects any plan id that is not in the known product list, before the network check or
        // the overlay.
        if (!SubscriptionProducts.subscriptionProductIds.contains(planId)) {
            showMessage(R.string.error_generic); return
        }
        val ctx = requireContext()
        if (!StreamUtils.isNetworkConnected(ctx)) {
            showMessage(R.string.no_internet); return
        }
        // Shown before the refused-purchase check. On that path the overlay stays up until one of
        // the observers above hides it.
        showPurchaseProgress(true)

        // A non-null pair goes back to handlePurchase with false as its middle argument. No
        // attempt is tracked and _purchaseInProgress stays unset, so a Success that follows is not
        // reported as purchase_completed.
        val refusedPurchase = viewModel.refusedPurchase()
        if (refusedPurchase != null) {
            viewModel.handlePurchase(refusedPurchase.first, false, refusedPurchase.second)
            return
        }

        // type uses trialEligible as last computed from the product details. cycle comes from a
        // helper given the plan id, not from isYearlySelected, which purchase_completed uses.
        val type = if (trialEligible) "trial" else "paid"
        val cycle = com.bumptech.glide.d_2.R(viewModel.defaultPlan)
        
        analytics.track(
            "subscription_attempted",
            mapOf(
                "type" to type,
                "cycle" to cycle,
                "product_id" to viewModel.defaultPlan
            )
        )
        // Both flags are set before the launch, so the purchase observers see an open flow. The
        // failure branches below clear only _purchaseInProgress again.
        _purchaseInProgress = true
        purchasePending = true

        val productId = viewModel.defaultPlan
        val productDetails: ProductDetails? = viewModel.billing.skuDetailsMap.value?.get(productId)
        
        // Without product details or an offer token the plan cannot be bought
        val billingResult = if (productDetails != null) {
            // Only the first offer's token is used. A null or empty token skips the launch and
            // yields ITEM_UNAVAILABLE.
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
            if (!offerToken.isNullOrEmpty()) {
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
                val params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .setObfuscatedAccountId(viewModel.installHash())
                    .build()
                // The response code this returns is checked in the when below.
                viewModel.billing.launchBillingFlow(requireActivity(), params)
            } else {
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
            }
        } else {
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
        }

        // On OK the overlay stays up for the observers to clear. USER_CANCELED is tracked as
        // "cancelled". Every other code, ITEM_UNAVAILABLE included, is tracked with the reason the
        // helper makes from the code. Both failure branches show a message and hide the overlay.
        when (billingResult) {
            BillingClient.BillingResponseCode.OK -> showPurchaseProgress(true)
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                trackPurchaseFailed("cancelled")
                showMessage("Purchase were cancelled")
                showPurchaseProgress(false)
            }
            else -> {
                trackPurchaseFailed(com.bumptech.glide.d_2.K(billingResult))
                showMessage(if (billingResult == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) "Plan is temporary unavailable" else "UNKNOWN ERROR")
                showPurchaseProgress(false)
            }
        }
    }
}
