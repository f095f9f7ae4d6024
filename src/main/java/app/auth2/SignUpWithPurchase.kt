package app.auth2

import android.content.SharedPreferences

import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.request.RegisterRequestModel

import java.util.Locale

import pricing.PlanPricing
import pricing.PriceInfo
import pricing.PriceProperties

/**
 * Registers an account paid for by a Play purchase, then logs in with the returned credentials.
 * Every path ends with signupInProgress set to false.
 */
internal suspend fun SignupViewModel.signUpWithPurchase(
    purchaseToken: String,
    productId: String
) {
    val registerRequest = RegisterRequestModel(
        savedState.get("signup_email"),
        savedState.get("signup_password"),
        purchaseToken,
        productId,
        preferences.getLanguage(),
        savedState.get("signup_password_ticket")
    ).withInstallHash(instanceIdHash)
    var response = twoFactorHelper.request(
        registerRequest,
        true,
        RegisterCall(this, registerRequest)
    )
    
    // A null response means the two-factor step did not complete, so the token is kept as refused
    // with code "11" for a later retry.
    if (response == null) {
        handledTokens.remove(purchaseToken)
        preferences.setRefusedPurchase(purchaseToken, productId, "11")
        signupInProgress.g(false)
        signupState.g(SignUpError.TWO_FACTOR)
        return
    }
    
    // Success needs all three: status "success" plus a non-empty username and password.
    if (response.username.isNullOrEmpty() || response.password.isNullOrEmpty() || response.status != "success") {
        handledTokens.remove(purchaseToken)
        val signupError = SignUpError.fromCode(response.error?.code)
        
        val error = response.error
        lateinit var loginError: String
        loading = error?.description
        // Failure reason reported to analytics, derived from the response status
        loginError = when (response.status?.lowercase(Locale.ROOT)) {
            null, "", "error" -> "api_error"
            "socket_error" -> "network"
            else -> "receipt_rejected"
        }
        analytics.logEvent("purchase_failed", mapOf(
            Pair("reason", loginError),
            Pair("product_id", productId)
        ))
        signupInProgress.g(false)

        when (signupError) {
            SignUpError.REPEAT_TRIAL -> {
                val prefs = preferences.sharedPreferences as SharedPreferences
                // commit writes synchronously, so the flag is on disk before the refused result is
                // published.
                prefs.edit().putBoolean("trial_refused_here", true).commit()
                preferences.markTokenUsed(purchaseToken)
                // The refused record is cleared only when it belongs to this token, leaving a
                // refusal for another purchase in place.
                if (purchaseToken == (preferences.sharedPreferences as SharedPreferences).getString("refused_purchase_token", null)) preferences.setRefusedPurchase(null, null, null)
                savedState.remove("signup_purchase_token")
                savedState.remove("signup_purchase_sku")
                purchaseError = false
                refusedResult.g(true)
            }
            SignUpError.INPUT,
            SignUpError.EMAIL_TAKEN,
            SignUpError.DISPOSABLE_EMAIL,
            SignUpError.NEEDS_EMAIL -> {
                // A taken email makes the stored password ticket unusable, so it is dropped while
                // email and password stay for correction.
                if (signupError == SignUpError.EMAIL_TAKEN) {
                    savedState.remove("signup_password_ticket")
                }
                val errorCode = response.error?.code
                preferences.setRefusedPurchase(purchaseToken, productId, errorCode)
                signupState.g(signupError)
            }
            SignUpError.RECEIPT -> {
                // The receipt is treated as finished, so the pending purchase is cleared instead
                // of being stored as refused.
                SignupViewModel.completedPurchaseTokens.add(purchaseToken)
                if (purchaseToken == (preferences.sharedPreferences as SharedPreferences).getString("refused_purchase_token", null)) preferences.setRefusedPurchase(null, null, null)
                savedState.remove("signup_purchase_token")
                savedState.remove("signup_purchase_sku")
                signupResult.g(signupError)
            }
            SignUpError.TOO_MANY -> {
                val errorCode = response.error?.code
                preferences.setRefusedPurchase(purchaseToken, productId, errorCode)
                signupResult.g(signupError)
            }
            else -> {
                signupResult.g(signupError)
            }
        }
        return
    }
    // Tokens are marked used before the login attempt, so a failed login does not register the
    // same purchase again.
    registeredTokens.add(purchaseToken)
    handledTokens.remove(purchaseToken)
    preferences.markTokenUsed(purchaseToken)
    if (purchaseToken == (preferences.sharedPreferences as SharedPreferences).getString("refused_purchase_token", null)) preferences.setRefusedPurchase(null, null, null)
    preferences.setUsername(response.username)
    preferences.setPassword(response.password)
    preferences.setLoggedIn(true)
    // Signup inputs are cleared only after the credentials are saved.
    listOf("signup_email", "signup_password", "signup_purchase_token", "signup_purchase_sku", "signup_password_ticket")
        .forEach { savedState.remove(it) }
    // Store details first, server-provided details as fallback
    val skuDetails = billing.productDetails.d()?.get(productId) ?: serverMap[productId]
    var pricingInfo: PriceInfo? = null
    if (skuDetails != null) {
        pricingInfo = if (PlanPricing.isSpecialPlan(productId)) {
            PlanPricing.priceInfo(com.bumptech.glide.d_2.B(skuDetails))
        } else {
            com.bumptech.glide.d_2.d(com.bumptech.glide.d_2.B(skuDetails), purchaseError)
        }
    }
    val pricingPhase = pricingInfo?.chargedPhase()
    // Without price info, a trial means any phase with zero price and a non-empty billing period.
    val hasTrial = if (pricingInfo != null) {
        pricingInfo.hasTrial()
    } else ((skuDetails?.subscriptionOfferDetails?.flatMap { it.pricingPhases.pricingPhaseList }
        ?.any { it.priceAmountMicros == 0L && it.billingPeriod.isNotEmpty() }) == true)
    val period = com.bumptech.glide.d_2.R(productId)
    
    val properties = mapOf(
        Pair("type", if (hasTrial) "trial" else "paid"),
        Pair("cycle", period),
        Pair("product_id", productId),
        Pair("source", "play")
    ) + PriceProperties.of(pricingInfo)
    
    analytics.setUserProperties(
        Pair("subscription_type", if (hasTrial) "trial" else "paid"),
        Pair("subscription_cycle", period)
    )
    analytics.logEvent("subscription_created", properties)
    analytics.preferences.setSubscriptionType(if (hasTrial) "trial" else "paid")
    // An empty string marks a trial in progress; null clears the trial state.
    analytics.preferences.setTrialState(if (hasTrial) "" else null)
    // Price is given in micros
    analytics.logRevenue(productId, (pricingPhase?.priceMicros ?: 0L) / 1E6, pricingPhase?.currencyCode, properties)
    
    val loginRequest = LoginRequestModel(response.username, response.password)
    val loginResult = twoFactorHelper.request(
        loginRequest,
        true,
        LoginCall(this, loginRequest)
    )
    // A failed login still finishes signup, since the account already exists and its credentials
    // are stored.
    if (loginResult?.status == "success") {
        preferences.setCryptoIds(loginResult.cryptoids)
        preferences.setObfsIds(loginResult.obfsids)
        analytics.logSignIn(response.username, "signup")
    } else {
        analytics.logSignInFailed(com.bumptech.glide.d_2.z(loginResult?.status))
    }
    signupInProgress.g(false)
    signupCompleted.g(true)
}
