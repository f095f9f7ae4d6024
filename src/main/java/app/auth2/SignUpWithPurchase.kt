/*
 * Registers an account with the saved signup fields and a purchase token, then logs in with the
 * returned credentials. A null response, or one missing username, password or success status,
 * removes the token from attemptedTokens and ends with an error or message chosen from the mapped
 * SignUpError. On success the token is recorded as completed and settled, credentials are stored,
 * signup keys leave savedState, and subscription analytics are sent from store or server pricing.
 * signupCompleted is posted whether or not the follow-up login succeeds.
 */
package app.auth2

import android.content.SharedPreferences

import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.request.RegisterRequestModel

import java.util.Locale

import app.analytics2.AppPreferences
import app.billing2.Offer
import app.billing2.Plans
import pricing.PriceProperties

internal suspend fun SignupViewModel.signUpWithPurchase(
    purchaseToken: String,
    productId: String
) {
    // Email, password and ticket are read from savedState, so they must be stored there before
    // this runs; the install hash is attached to the request.
    val registerRequest = RegisterRequestModel(
        savedState.get("signup_email"),
        savedState.get("signup_password"),
        purchaseToken,
        productId,
        AppPreferences.currentLanguage(),
        savedState.get("signup_password_ticket")
    ).withInstallHash(installHash())
    var response = accountClient.request(
        registerRequest,
        true,
        RegisterCall(this, registerRequest)
    )
    
    // A null response is treated as a refusal: the token is freed from attemptedTokens and
    // recorded with productId as a refused purchase.
    if (response == null) {
        attemptedTokens.remove(purchaseToken)
        preferences.saveRefusedPurchase(purchaseToken, productId, "11")
        loadingState.postValue(false)
        errorState.postValue(SignUpError.TWO_FACTOR)
        return
    }
    
    // Any one missing credential or a non-success status counts as failure, even when the other
    // fields are present.
    if (response.username.isNullOrEmpty() || response.password.isNullOrEmpty() || response.status != "success") {
        attemptedTokens.remove(purchaseToken)
        val signupError = SignUpError.fromCode(response.error?.code)
        
        val error = response.error
        lateinit var loginError: String
        lastMessage = error?.description
        // Failure reason reported to analytics, derived from the response status
        loginError = when (response.status?.lowercase(Locale.ROOT)) {
            // For example a status of "Error" lowercases to "error" and is reported as api_error;
            // any unlisted status becomes receipt_rejected.
            null, "", "error" -> "api_error"
            "socket_error" -> "network"
            else -> "receipt_rejected"
        }
        analytics.track("purchase_failed", mapOf(
            Pair("reason", loginError),
            Pair("product_id", productId)
        ))
        loadingState.postValue(false)

        // REPEAT_TRIAL and RECEIPT treat the token as finished and drop it from savedState, while
        // the input errors and TOO_MANY keep it recorded as a refused purchase.
        when (signupError) {
            SignUpError.REPEAT_TRIAL -> {
                // The flag is written with commit, which is synchronous, so it is stored before
                // the refused result is posted.
                val prefs = preferences.preferences as SharedPreferences
                prefs.edit().putBoolean("trial_refused_here", true).commit()
                preferences.addSettledPurchaseToken(purchaseToken)
                // The stored refused purchase is cleared only when it is this same token, so a
                // different pending refusal is kept.
                if (purchaseToken == (preferences.preferences as SharedPreferences).getString("refused_purchase_token", null)) preferences.saveRefusedPurchase(null, null, null)
                savedState.remove<Any>("signup_purchase_token")
                savedState.remove<Any>("signup_purchase_sku")
                purchaseError = false
                refusedResult.postValue(true)
            }
            SignUpError.INPUT,
            SignUpError.EMAIL_TAKEN,
            SignUpError.DISPOSABLE_EMAIL,
            SignUpError.NEEDS_EMAIL -> {
                // Only EMAIL_TAKEN drops the password ticket; the other input errors leave it in
                // savedState for the next register request.
                if (signupError == SignUpError.EMAIL_TAKEN) {
                    savedState.remove<Any>("signup_password_ticket")
                }
                val errorCode = response.error?.code
                preferences.saveRefusedPurchase(purchaseToken, productId, errorCode)
                errorState.postValue(signupError)
            }
            SignUpError.RECEIPT -> {
                // RECEIPT adds the token to the class-level SESSION_TOKENS rather than the
                // instance token collections.
                SignupViewModel.SESSION_TOKENS.add(purchaseToken)
                if (purchaseToken == (preferences.preferences as SharedPreferences).getString("refused_purchase_token", null)) preferences.saveRefusedPurchase(null, null, null)
                savedState.remove<Any>("signup_purchase_token")
                savedState.remove<Any>("signup_purchase_sku")
                messageState.postValue(signupError)
            }
            SignUpError.TOO_MANY -> {
                val errorCode = response.error?.code
                preferences.saveRefusedPurchase(purchaseToken, productId, errorCode)
                messageState.postValue(signupError)
            }
            else -> {
                messageState.postValue(signupError)
            }
        }
        return
    }
    completedTokens.add(purchaseToken)
    attemptedTokens.remove(purchaseToken)
    preferences.addSettledPurchaseToken(purchaseToken)
    if (purchaseToken == (preferences.preferences as SharedPreferences).getString("refused_purchase_token", null)) preferences.saveRefusedPurchase(null, null, null)
    preferences.setUserName(response.username)
    preferences.setUserPassword(response.password)
    preferences.setLoggedIn(true)
    // All five signup keys are removed, the password ticket included, once the account exists.
    listOf("signup_email", "signup_password", "signup_purchase_token", "signup_purchase_sku", "signup_password_ticket")
        .forEach { savedState.remove<Any>(it) }
    // Store details first, server-provided details as fallback
    val skuDetails = billing.skuDetailsMap.value?.get(productId) ?: serverMap[productId]
    var pricingInfo: Offer? = null
    // When neither source has details, pricingInfo stays null and the trial check below evaluates
    // to false.
    if (skuDetails != null) {
        pricingInfo = if (Plans.isUltraProduct(productId)) {
            Plans.selectBestOffer(com.bumptech.glide.d_2.B(skuDetails))
        } else {
            com.bumptech.glide.d_2.d(com.bumptech.glide.d_2.B(skuDetails), purchaseError)
        }
    }
    val pricingPhase = pricingInfo?.getRecurringPhase()
    // Without an offer, a trial is detected from the raw phases: any phase priced at 0 micros with
    // a non-empty billing period counts.
    val hasTrial = if (pricingInfo != null) {
        pricingInfo.hasFreeTrial()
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
    analytics.track("subscription_created", properties)
    analytics.settings.setAnalyticsSubscriptionType(if (hasTrial) "trial" else "paid")
    analytics.settings.setAnalyticsTrialUntil(if (hasTrial) "" else null)
    // Price is given in micros
    analytics.logRevenue(productId, (pricingPhase?.priceMicros ?: 0L) / 1E6, pricingPhase?.currency, properties)
    
    val loginRequest = LoginRequestModel(response.username, response.password)
    val loginResult = accountClient.request(
        loginRequest,
        true,
        LoginCall(this, loginRequest)
    )
    // Only a success status saves the crypto and obfs ids; a null loginResult takes the failure
    // branch.
    if (loginResult?.status == "success") {
        preferences.saveCryptoIds(loginResult.cryptoids)
        preferences.saveObfsIds(loginResult.obfsids)
        analytics.trackLoginSucceeded(response.username, "signup")
    } else {
        analytics.trackLoginFailed(com.bumptech.glide.d_2.z(loginResult?.status))
    }
    loadingState.postValue(false)
    signupCompleted.postValue(true)
}
