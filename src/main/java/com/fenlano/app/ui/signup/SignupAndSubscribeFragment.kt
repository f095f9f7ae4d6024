/*
 * Drives a combined sign-up and subscription screen: the user picks an annual or monthly plan,
 * sees localized prices, an annual discount and a trial or payment summary, then starts a
 * purchase. Product details come from the activity-scoped SignupViewModel, taken from the billing
 * details map first and the server map second. updatePrices redraws every price view and ends in
 * updateTrialInfo, so the summary card always follows the same details. Observers set up in
 * onViewCreated and observePurchaseFlow are bound to viewLifecycleOwner and stop when the view is
 * destroyed. Numbered SubscribeClickListener2 and SubscribeFragmentCallback instances handle
 * clicks and billing events by calling back into this fragment's public members.
 */
package com.fenlano.app.ui.signup

import app.auth2.SignupAndSubscribeFragmentBase
import app.auth2.SignupViewModel
import app.auth2.SubscribeClickListener2
import app.auth2.SubscribeFragmentCallback
import I5.InsetsHelper
import androidx.lifecycle.LiveData
import app.billing.offers.OnboardingSheetLauncher
import app.billing2.Billing
import app.billing2.Offer
import app.billing2.Plans
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences
import app.extensions.setIconRes
import app.extensions.styleButton
import app.purchase.bindUi
import app.purchase.handleRetries
import app.results.listenForResult
import app.ui.ButtonShape
import app.util.AppUtils
import app.ui.util.StreamUtils
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.d_2
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentSignupAndSubscribeBinding
import androidx.navigation.ActionOnlyNavDirections
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class SignupAndSubscribeFragment : SignupAndSubscribeFragmentBase() {
    @Inject
    lateinit var subscriptionManager: AppPreferences

    /**
     * Used by reportPurchaseFailure to send the purchase_failed event.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    @JvmField
    var isAnnualSelected: Boolean = false
    @JvmField
    var hasPurchaseFailed = false
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * billing state.
     */
    val viewModel: SignupViewModel by activityViewModels()
    /**
     * A cast of the base class's binding, assigned in onCreateView; reading it before then fails
     * the cast.
     */
    val signupBinding get() = binding as FragmentSignupAndSubscribeBinding

    /** Whether the free trial offer is shown */
    @JvmField
    var showTrialOffer = true

    /** The screen's views, as the click and observer classes take them. */
    fun getBinding() = signupBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be assigned before signupBinding is read on the next line.
        binding = FragmentSignupAndSubscribeBinding.inflate(inflater, container, false)
        return signupBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When a result arrives, this screen is popped off the back stack.
        listenForResult { findNavController().popBackStack() }
        StreamUtils.setIconButton(signupBinding.closeButton, R.drawable.close)
        // Each button gets its own SubscribeClickListener2 case number; the close button uses 3,
        // the plan options 5 and 0, and subscribe 1.
        signupBinding.closeButton.setOnClickListener(SubscribeClickListener2(this, 3))
        // Focusing a field clears its error marker, so a validation error stays only until the
        // user returns to correct it.
        val focusListener = View.OnFocusChangeListener { field, hasFocus ->
            if (hasFocus) (field as EditText).error = null
        }
        signupBinding.emailInput.onFocusChangeListener = focusListener
        signupBinding.passwordInput.onFocusChangeListener = focusListener
        signupBinding.helpButton.setOnClickListener { AppUtils.openSupport(requireActivity()) }
        signupBinding.monthlyOption.setOnClickListener(SubscribeClickListener2(this, 5))
        signupBinding.annualOption.setOnClickListener(SubscribeClickListener2(this, 0))
        // Runs before any click so the highlighted plan matches viewModel.defaultPlan from the
        // start.
        updatePlanSelection()
        signupBinding.subscribeButton.setOnClickListener(SubscribeClickListener2(this, 1))
        // Prefills only on first creation and only into an empty field, so restored or typed text
        // is never overwritten.
        if (savedInstanceState == null) {
            val email = signupBinding.emailInput.text
            if (email.isNullOrEmpty()) {
                val prefilledEmail = OnboardingSheetLauncher.pendingSource
                if (prefilledEmail != null) {
                    signupBinding.emailInput.setText(prefilledEmail)
                }
            }
        }
        val intent = requireActivity().intent
        // The extra defaults to false, so the onboarding button is only set up when the launching
        // intent sets it to true.
        if (intent != null && intent.getBooleanExtra(EXTRA_ONBOARDING_SHEET, false)) {
            signupBinding.onboardingButton.visibility = View.VISIBLE
            signupBinding.onboardingButton.styleButton(null, ButtonShape.CIRCLE)
            signupBinding.onboardingButton.setOnClickListener {
                findNavController().navigate(R.id.signupInfoFragment)
            }
        }

        // Each new details map redraws the prices; observePurchaseFlow also passes the same map to
        // callback case 1.
        viewModel.billing.skuDetailsMap.observe(viewLifecycleOwner) {
            updatePrices()
        }
        // Every emission of purchaseState, whatever its value, moves to the purchase screen.
        viewModel.billing.purchaseState.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.signupPurchaseFragment)
        }
        viewModel.billing.emailPrompt.observe(viewLifecycleOwner) {
            maybeShowDialog(this)
        }

        /* UI */

        StreamUtils.observeViewModel(this, viewModel, ::showPurchaseProgress)
        bindUi(signupBinding.purchaseStatus, viewModel, ::showPurchaseProgress)
        handleRetries(signupBinding.purchaseButton, viewModel, ::showPurchaseProgress)
        // While loading is true, the continue button gets the label for the not-ready state.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            updateContinueButton(!it)
        }
        // An error redraws the prices, which then fall back to the server map for any product
        // missing from the billing map.
        viewModel.errorState.observe(viewLifecycleOwner) {
            updatePrices()
        }
        observePurchaseFlow()
    }

    /**
     * SubscribeFragmentCallback takes the screen's insets (case 0: the header and the form clear the status bar), the
     * plans' details (1), Play's errors (2), Play's purchases (3), the purchase flow's results (4), a refused repeat
     * trial (5) and the completed sign-up (the default case).
     */
    fun observePurchaseFlow() {
        InsetsHelper.applyInsets(this, SubscribeFragmentCallback(this, 0), 2)
        observe(viewModel.billing.skuDetailsMap, SubscribeFragmentCallback(this, 1))
        observe(viewModel.billing.billingErrors, SubscribeFragmentCallback(this, 2))
        observe(viewModel.billing.activePurchases, SubscribeFragmentCallback(this, 3))
        observe(viewModel.billing.purchaseUpdates, SubscribeFragmentCallback(this, 4))
        observe(viewModel.refusedResult, SubscribeFragmentCallback(this, 5))
        observe(viewModel.signupCompleted, SubscribeFragmentCallback(this, 6))
    }

    /**
     * Binds to viewLifecycleOwner and passes the untyped value straight to the callback.
     */
    private fun observe(data: LiveData<*>, callback: SubscribeFragmentCallback) {
        data.observe(viewLifecycleOwner) { callback.invoke(it) }
    }

    /** Runs when a purchase error or cancellation dialog closes: the screen is usable again. */
    fun afterPurchaseError(): Unit = setLoading(false)

    /**
     * Ultra products are resolved only from the server map via Plans.selectBestOffer, ignoring
     * showTrialOffer. Other products try the billing details map first and the server map second,
     * with showTrialOffer passed along. If neither map has the id, the result is null.
     */
    fun findProductDetails(sku: String): Offer? {
        if (Plans.isUltraProduct(sku)) {
            val playProduct = viewModel.serverMap[sku]
            if (playProduct != null) {
                return Plans.selectBestOffer(d_2.B(playProduct))
            }
            return null
        }
        // Play product details first, server-provided details as fallback.
        val playProduct = viewModel.billing.skuDetailsMap.value?.get(sku)
        if (playProduct != null) {
            return d_2.d(d_2.B(playProduct), showTrialOffer)
        }

        val serverProduct = viewModel.serverMap[sku]
        if (serverProduct != null) {
            return d_2.d(d_2.B(serverProduct), showTrialOffer)
        }

        return null
    }

    fun getLocale(): Locale {
        // The configuration's primary locale, used for every number and date format here.
        return resources.configuration.locales[0]
    }

    /**
     * The skeleton is month abbreviation plus day, with "y" appended only when the date falls in a
     * different calendar year than now. getBestDateTimePattern then reorders it for the locale, so
     * the field order differs between locales.
     */
    fun formatDate(date: Date): String {
        val calendar = Calendar.getInstance()
        val dateCalendar = Calendar.getInstance()
        dateCalendar.time = date
        val skeleton = "MMMd" + if (calendar.get(Calendar.YEAR) != dateCalendar.get(Calendar.YEAR)) "y" else ""
        val pattern = DateFormat.getBestDateTimePattern(getLocale(), skeleton)
        return SimpleDateFormat(pattern, getLocale()).format(date)
    }

    /**
     * Sends the reason along with the currently chosen plan id.
     */
    fun reportPurchaseFailure(reason: String) {
        hasPurchaseFailed = false
        analytics.track("purchase_failed", mapOf("reason" to reason, "product_id" to viewModel.defaultPlan))
    }

    fun updatePrices() {
        val locale = getLocale()

        val annual = findProductDetails("fenlano_annual_android")?.getRecurringPhase()
        val monthly = findProductDetails("fenlano_monthly_android")?.getRecurringPhase()
        val price: String
        // A missing product gives an empty string, so stale price text from an earlier call is
        // cleared instead of kept.
        if (annual != null) {
            price = getString(R.string.shop_price_annually, annual.formattedPrice)
        } else {
            price = ""
        }
        signupBinding.annualPrice.text = price

        val month: String
        if (monthly != null) {
            month = getString(R.string.shop_price_monthly, monthly.formattedPrice)
        } else {
            month = ""
        }
        signupBinding.monthlyPrice.text = month

        // Calculate a month price based on annual price and round to the nearest 0.01
        signupBinding.annualMonthly.text = if (annual != null) {
            val m: Long = 10000
            // Micros are divided by 12, then rounded to the nearest 10,000 micros, which is one
            // hundredth of a unit. Example: 59,990,000 / 12 = 4,999,166; adding 5,000 gives
            // 5,004,166; integer division by 10,000 gives 500; times 10,000 gives 5,000,000, shown
            // as 5.00.
            val monthPrice = (annual.priceMicros / 12 + 5000) / m * m
            val currencyFormat = NumberFormat.getCurrencyInstance(locale)
            // Currency.getInstance throws on an unknown code; runCatching then leaves the locale's
            // default currency in place.
            runCatching { currencyFormat.currency = Currency.getInstance(annual.currency) }
            // Divides micros by one million to get the amount in whole currency units.
            getString(R.string.shop_price_monthly, currencyFormat.format(monthPrice / 1E06))
        } else {
            ""
        }

        // Calculate discount
        val discount: Double? =
            if (annual != null && monthly != null && annual.currency == monthly.currency && monthly.priceMicros > 0L) {
                // Compares the annual price with twelve monthly payments. Example: 59.99 against
                // 12 × 9.99 = 119.88 gives 1 − 0.5004 = 0.4996. Comparing 119.00 with 119.88 gives
                // about 0.007, which is below the cutoff, so the badge is hidden.
                val diff = 1 - annual.priceMicros / (monthly.priceMicros * 12.0)
                if (diff >= 0.05) diff else null // don't show any discount for less than 5%
            } else {
                null
            }

        // The badge appears only when both plans exist, share a currency, the monthly price is
        // above zero and the saving is at least 5%.
        signupBinding.discountBadge.isVisible = discount != null
        if (discount != null) {
            val percentFormat = NumberFormat.getPercentInstance(locale)
            // Whole percents only, so 0.4996 shows as 50%.
            percentFormat.maximumFractionDigits = 0
            signupBinding.discountBadge.text = getString(R.string.shop_discount, percentFormat.format(discount))
        }

        signupBinding.ctaLabel.setText(if (showTrialOffer) R.string.signup_start_trial else R.string.shop_continue)
        // With the trial offer on, the cancel-anytime sentence is appended to the free-period
        // text.
        signupBinding.trialText.text = if (showTrialOffer) "${getString(R.string.signup_free_for_2_weeks)} ${getString(R.string.signup_cancel_anytime)}" else getString(R.string.signup_free_for_2_weeks)

        // Called last so the summary card uses the same product details as the prices above.
        updateTrialInfo()
    }

    fun showPurchaseProgress(loading: Boolean) {
        // Besides showing the spinner, disables both plan options so the plan cannot be switched
        // while loading.
        this.signupBinding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        this.signupBinding.monthlyOption.isEnabled = !loading
        this.signupBinding.annualOption.isEnabled = !loading
    }

    /** The loading flag the view model's callbacks forward; shown as the purchase progress. */
    fun setLoading(loading: Boolean) {
        showPurchaseProgress(loading)
    }

    fun updatePlanSelection() {
        // Only the exact annual id counts as annual; any other defaultPlan, including the ultra
        // annual id, highlights the monthly option.
        val isAnnual = viewModel.defaultPlan == "fenlano_annual_android"
        signupBinding.annualOption.setBackgroundResource(if (isAnnual) R.drawable.plan_button_selected else R.drawable.plan_button_unselected)
        signupBinding.monthlyOption.setBackgroundResource(if (!isAnnual) R.drawable.plan_button_selected else R.drawable.plan_button_unselected)

        // Update check marks
        signupBinding.annualCheck.setImageResource(if (isAnnual) R.drawable.plan_check_selected else R.drawable.plan_check_unselected)
        signupBinding.monthlyCheck.setImageResource(if (!isAnnual) R.drawable.plan_check_selected else R.drawable.plan_check_unselected)

        // Update accessibility
        signupBinding.annualOption.isSelected = isAnnual
        signupBinding.monthlyOption.isSelected = !isAnnual
    }

    fun updateTrialInfo() {
        // Both annual ids count as yearly, which sets the billing period used for the next payment
        // and the duration text.
        val yearly = viewModel.defaultPlan == "fenlano_annual_android" || viewModel.defaultPlan == "fenlano_ultra_annual_android"
        val product = findProductDetails(viewModel.defaultPlan)
        // The result is null when the product is missing, the trial offer is off, or the product
        // has no recurring phase; the summary card is then hidden.
        val billing: Billing? = if (product == null || !showTrialOffer) null
        else {
            val isEligible = isTrialEligible()
            val today = Date()
            val locale = getLocale()
            product.getRecurringPhase()?.let { recurring ->
                val price = recurring.formattedPrice
                // The trial is the first phase that costs zero and has a non-empty billing period.
                val trial = product.phases.find {
                    it.priceMicros == 0L && it.billingPeriod.isNotEmpty()
                }
                if (!isEligible || trial == null) {
                    // With no usable trial, today's charge is the full price and the next payment
                    // is one ISO 8601 period, a year or a month, from today.
                    val nextPayment = d_2.a(if (yearly) "P1Y" else "P1M", today)
                    Billing(price, price, yearly, null, nextPayment)
                } else {
                    // Both the trial end and the next payment come from the trial phase's own
                    // billing period measured from today.
                    val trialEnds = d_2.a(trial.billingPeriod, today)
                    val currencyFormat = NumberFormat.getCurrencyInstance(locale)
                    runCatching { currencyFormat.currency = Currency.getInstance(recurring.currency) }
                    // Formats zero in the plan's currency, so the today line shows a localized
                    // free price.
                    val freePrice = currencyFormat.format(0L / 1E06)
                    Billing(freePrice, price, yearly, trialEnds, trialEnds)
                }
            }
        }
        signupBinding.summaryCard.isVisible = billing != null
        if (billing == null) return
        val today = billing.today; val price = billing.price; val nextPayment = billing.nextPayment
        // A non-null trial end alone decides which set of labels the card uses.
        val isTrialEligible = billing.trialEnds != null
        signupBinding.planLabel.setText(if (isTrialEligible) R.string.shop_trial_starts else R.string.shop_cart_today)
        signupBinding.planTitle.text = today
        signupBinding.nextDate.text = formatDate(nextPayment)
        signupBinding.renewalLabel.setText(if (isTrialEligible) R.string.shop_cart_today else R.string.shop_cart_next_payment)
        signupBinding.priceText.text = price
        val duration = getString(if (billing.isYearly) R.string.shop_duration_annually else R.string.shop_duration_monthly, price)
        val trialEnds = billing.trialEnds
        if (trialEnds == null) {
            signupBinding.planDescription.text = duration
        } else {
            // With a trial, a second line gives the date the trial ends.
            signupBinding.planDescription.text = duration + "\n" + getString(R.string.shop_duration_trial, formatDate(trialEnds))
        }
        // The card's texts are joined into one description so a screen reader announces the whole
        // summary as a single item.
        signupBinding.summaryCard.contentDescription = listOf(
            signupBinding.planHeader.text,
            signupBinding.planLabel.text,
            billing.today,
            signupBinding.nextDate.text,
            signupBinding.renewalLabel.text,
            billing.price,
            signupBinding.planDescription.text
        ).joinToString(", ")
    }

    /**
     * False for any ultra plan even when the trial offer is on, so ultra plans always show the
     * full-price summary.
     */
    fun isTrialEligible() = showTrialOffer && !Plans.isUltraProduct(viewModel.defaultPlan)

    /**
     * Only the label changes; whether the button can be clicked is not affected here.
     */
    fun updateContinueButton(enabled: Boolean) {
        if (enabled) {
            signupBinding.subscribeButton.setText(R.string.shop_continue_enabled)
        } else {
            signupBinding.subscribeButton.setText(R.string.signup_continue)
        }
    }

    companion object {
        fun maybeShowDialog(signupFragment: SignupAndSubscribeFragment) {
            // Returns early when the fragment is no longer attached, because navigating from it
            // would then fail.
            if (!signupFragment.isAdded) return
            // Only when the view model requires an email does the screen route back to the sign-up
            // destination.
            if (signupFragment.viewModel.emailRequired) {
                AppUtils.navigateSafely(signupFragment, ActionOnlyNavDirections(R.id.signupFragment), null)
            }
        }
    }
}

/**
 * Intent extra key read in onViewCreated to decide whether the onboarding button is set up.
 */
private const val EXTRA_ONBOARDING_SHEET = "onboarding_sheet"
