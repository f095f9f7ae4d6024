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
import app.auth2.SubscribeFragmentBase
import app.ui.util.StreamUtils

@AndroidEntryPoint
class SubscribeFragment : SubscribeFragmentBase() {
    private val binding get() = super.binding as FragmentSubscribeBinding
    private val viewModel: SignupViewModel by activityViewModels()

    @Inject lateinit var analytics: AnalyticsTracker
    
    private var isYearlySelected = false
    private var _purchaseInProgress = false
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
        
        binding.subscribeButton.setOnClickListener { startPurchase() }
        binding.monthlyOption.setOnClickListener {
            isYearlySelected = false
            binding.yearlyRadio.isChecked = false
            binding.monthlyRadio.isChecked = true
            viewModel.selectedSku = "fenlano_monthly_android"
        }
        binding.yearlyOption.setOnClickListener {
            isYearlySelected = true
            binding.yearlyRadio.isChecked = true
            binding.monthlyRadio.isChecked = false
            viewModel.selectedSku = "fenlano_annual_android"
        }
        binding.restoreButton.setOnClickListener { viewModel.restorePurchase() }
        binding.termsButton.setOnClickListener { findNavController().navigate(R.id.action_subscribe_to_terms) }
        binding.backButton.setOnClickListener { findNavController().popBackStack() }

        viewModel.billing.skuDetailsMap.observe(viewLifecycleOwner, Observer { products: Map<String, ProductDetails>? ->
            if (products != null) {
                // The shown price is the first pricing phase of the first offer; when no price is
                // found, the previous text is kept.
                val product = products[viewModel.selectedSku]
                val price = product?.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                if (price != null) {
                    binding.priceText.text = price
                }
            }
        })

        viewModel.billing.skuDetailsMap.observe(viewLifecycleOwner, Observer { products: Map<String, ProductDetails>? ->
            val product = products?.get(viewModel.selectedSku)
            // A free pricing phase means the plan starts with a trial
            trialEligible = product?.subscriptionOfferDetails?.any { offer ->
                offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
            } != false
        })

        viewModel.billing.purchaseState.observe(viewLifecycleOwner, Observer { state ->
            if (_purchaseInProgress && state is SignupViewModel.States.Success) {
                _purchaseInProgress = false
                analytics.track(
                    "purchase_completed",
                    mapOf(
                        "type" to if (trialEligible) "trial" else "paid",
                        "cycle" to if (isYearlySelected) "yearly" else "monthly",
                        "product_id" to viewModel.selectedSku
                    )
                )
            }
        })

        viewModel.billing.purchaseResult.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                // Any purchase result ends the in-progress state and hides the progress overlay.
                _purchaseInProgress = false
                showPurchaseProgress(false)
            }
        })
        StreamUtils.observeViewModel(this, viewModel, ::showPurchaseProgress)
        viewModel.messageState.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) showPurchaseProgress(false)
        })

        viewModel.errorState.observe(viewLifecycleOwner, Observer { state ->
            if (state is SignupViewModel.States.Success) {
                showPurchaseProgress(false)
            }
        })
        observePurchaseFlow()
    }

    /**
     * The original handler's observers (SubscribeFragmentHandler cases 1, 2, 3 and 4): a finished purchase flow hands
     * its monthly or annual purchase to the view model, a cancelled or failed one is reported; a completed sign-up
     * opens the main screen (sign-up errors are shown by StreamUtils.observeViewModel).
     */
    private fun observePurchaseFlow() {
        // Both plans' prices (the last phase of each product's first offer, "?" when missing) and the button's trial
        // wording, offered only when every product has a free phase (SubscribeFragmentHandler case 5).
        viewModel.billing.skuDetailsMap.observe(viewLifecycleOwner, Observer { products: Map<String, ProductDetails>? ->
            if (products == null || !products.containsKey("fenlano_monthly_android") || !products.containsKey("fenlano_annual_android")) return@Observer
            trialAvailable = products.values.all { details ->
                details.subscriptionOfferDetails.orEmpty().any { offer -> offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L && it.billingPeriod.isNotEmpty() } }
            }
            fun price(id: String) = products[id]?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice ?: "?"
            binding.monthlyPriceText.text = getString(R.string.monthly_subscribe_info, price("fenlano_monthly_android").replace(' ', '\u00a0'))
            binding.annualPriceText.text = getString(R.string.yearly_subscribe_info, price("fenlano_annual_android"))
            val label = if (trialAvailable) R.string.start_free_trial_btn else R.string.subscribe_now
            binding.subscribeButton.setText(label)
            binding.subscribeButtonBottom.setText(label)
            binding.progress.visibility = View.GONE
        })
        viewModel.billing.purchaseUpdates.observe(viewLifecycleOwner, Observer<Any?> { update ->
            val pair = update as android.util.Pair<*, *>
            val code = (pair.first as com.android.billingclient.api.BillingResult).responseCode
            when (code) {
                BillingClient.BillingResponseCode.OK -> {
                    val purchase = (pair.second as List<*>?).orEmpty().map { it as com.android.billingclient.api.Purchase }.firstOrNull {
                        it.products.contains("fenlano_monthly_android") || it.products.contains("fenlano_annual_android")
                    } ?: return@Observer
                    _purchaseInProgress = false
                    viewModel.handlePurchase(purchase.purchaseToken, false, purchase.products[0])
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    trackPurchaseFailed("cancelled")
                    showMessage(R.string.purchase_cancelled_message)
                    showPurchaseProgress(false)
                }
                else -> {
                    trackPurchaseFailed(com.bumptech.glide.d_2.K(code))
                    showPurchaseProgress(false)
                    showDialog(app.dialog.DialogFactory.errorCodeDialog(code, app.billing.offers.ActionRunner(0)))
                }
            }
        })
        // Play's purchases (SubscribeFragmentHandler case 1): one bought and not registered yet goes to the view model
        // (StreamUtils.handlePurchases) while the screen waits; else each other unsettled plan purchase (a pending one)
        // says a subscription exists, and its button leaves for the sign-in screen.
        viewModel.billing.activePurchases.observe(viewLifecycleOwner, Observer { purchases ->
            if (purchases == null) return@Observer
            if (StreamUtils.handlePurchases(viewModel, purchases)) {
                setLoading(true)
                return@Observer
            }
            val settled = viewModel.settledTokens
            for (purchase in purchases.filter { it.purchaseToken !in settled }) {
                val plan = purchase.products.contains("fenlano_monthly_android") || purchase.products.contains("fenlano_annual_android")
                if (plan && !requireActivity().isFinishing) {
                    util.Formatting.showAlert(requireActivity(), getString(R.string.subscription_exist), false) { _, _ ->
                        app.util.NavigationUtils.openLoginScreen(requireActivity())
                        requireActivity().finish()
                    }
                }
            }
        })
        viewModel.signupCompleted.observe(viewLifecycleOwner, Observer<Any?> { done ->
            if (done == true) {
                app.util.NavigationUtils.openMainScreen(requireActivity())
                requireActivity().finish()
            }
        })
    }

    /** Whether every product offers a free trial phase (the button then says so). */
    private var trialAvailable = false

    /**
     * This also clears the in-progress flag, so a later Success state is not tracked as a
     * completion.
     */
    private fun trackPurchaseFailed(reason: String) {
        _purchaseInProgress = false
        analytics.track("purchase_failed", mapOf("reason" to reason, "product_id" to viewModel.selectedSku))
    }

    private fun showPurchaseProgress(loading: Boolean) {
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
        binding.monthlyRadio.isEnabled = !loading
        binding.yearlyRadio.isEnabled = !loading
    }

    /** The loading flag the view model's callbacks forward; shown as the purchase progress. */
    fun setLoading(loading: Boolean) {
        showPurchaseProgress(loading)
    }

    private fun startPurchase() {
        val planId = viewModel.selectedSku
        // Only IDs listed as subscription products may start a purchase; any other plan shows a
        // generic error before anything is tracked.
        if (!SubscriptionProducts.subscriptionProductIds.contains(planId)) {
            showMessage(R.string.error_generic); return
        }
        val ctx = requireContext()
        if (!StreamUtils.isNetworkConnected(ctx)) {
            showMessage(R.string.no_internet); return
        }
        // Progress is shown before the refused-purchase branch, so that path relies on later
        // observers to hide it again.
        showPurchaseProgress(true)

        val refusedPurchase = viewModel.refusedPurchase()
        // A stored refused purchase is retried through handlePurchase instead of opening a new
        // billing flow, and no attempt is tracked.
        if (refusedPurchase != null) {
            viewModel.handlePurchase(refusedPurchase.first, false, refusedPurchase.second)
            return
        }

        val type = if (trialEligible) "trial" else "paid"
        val cycle = com.bumptech.glide.d_2.R(viewModel.selectedSku)
        
        analytics.track(
            "subscription_attempted",
            mapOf(
                "type" to type,
                "cycle" to cycle,
                "product_id" to viewModel.selectedSku
            )
        )
        // This is set before the flow is launched, so the Success observer can attribute the
        // result to this attempt.
        _purchaseInProgress = true

        val productId = viewModel.selectedSku
        // The product details are looked up in the same map that supplies the displayed price,
        // keyed by the default plan.
        val productDetails: ProductDetails? = viewModel.billing.skuDetailsMap.value?.get(productId)
        
        // Without product details or an offer token the plan cannot be bought
        val billingResult = if (productDetails != null) {
            // Only the first offer's token is used, which matches the offer whose price is
            // displayed.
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
                viewModel.billing.launchBillingFlow(requireActivity(), params)
            } else {
                // A missing offer token or missing product details is treated like an unavailable
                // item, so both reach the same error branch below.
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
            }
        } else {
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
        }

        when (billingResult) {
            // OK only means the billing screen opened, so progress stays visible until a purchase
            // result arrives.
            BillingClient.BillingResponseCode.OK -> showPurchaseProgress(true)
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // A cancellation is tracked with the fixed reason "cancelled" instead of the
                // response code.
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
