/*
 * Builds the Ultra upgrade sheet and reports a completed Play purchase to the account server.
 * showUltraDialog lays out a feature list, an Annual/Monthly switch, a price line, an error line,
 * Buy and Cancel. Its local selectedCycle and products variables are shared by the switch, the
 * price line and Buy. The catalog callback replaces products, and each change re-renders the price
 * through updatePriceLabel. Buy hands the current cycle, products and error view to
 * UpgradeStore.purchase. resubscribe sends the purchase token with the stored credentials, records
 * the token once the server accepts it, and adopts any new account name it returns.
 */
package app.billing.ui

import android.app.Application
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics2.AppPreferences
import app.auth.remote.AuthRemoteService
import app.billing2.BillingCycle
import app.billing2.BillingManager
import app.billing2.Offer
import app.billing2.Phase
import app.billing2.PlanTier
import app.ui.ButtonStyle
import app.ui.FontLoader
import app.ultra.UltraManager
import app.util.NavigationUtils
import app.ui.util.StreamUtils
import checkout.CheckoutSession
import com.android.billingclient.api.ProductDetails
import com.fenlano.app.data.model.request.ResubscribeRequestModel
import com.fenlano.app.data.model.response.AccountRegistrationResponseModel
import java.util.Collections
import timber.log.Timber

/**
 * The Ultra upgrade dialog, its pricing line, and settling a Play purchase with vpnapi.
 */
class UltraUpgradeFlow(
    val application: Application,
    val userRepository: AuthRemoteService,
    val credentialStore: AppPreferences,
    store: UltraManager,
    val upgrade: UpgradeStore
) {

    /**
     * JvmField exposes this as a plain Java field with no getter or setter.
     */
    @JvmField
    var dismissed = false

    /**
     * Tells vpnapi a Play purchase settled, carrying the purchase token.
     *
     * Returns null when settled, otherwise the [Message] to show.
     */
    suspend fun resubscribe(purchaseToken: String, productId: String): Message? {
        // If reading the password throws or yields null, the method returns the generic resource
        // message without contacting the server.
        val password = runCatching {
            credentialStore.getUserPassword()
        }.getOrNull() ?: return ResIdMessage(2131952707)
        val request = ResubscribeRequestModel(credentialStore.getUserName(), password, purchaseToken, productId)
        // Hands the resubscribe call and the expected response class to the static register
        // helper, which yields the parsed response model.
        val response = AuthRemoteService.register(
            userRepository.api.resubscribeAndroid(request),
            AccountRegistrationResponseModel::class.java
        )
        // Any status other than exactly "success", including null, counts as a refusal.
        if (response.status != "success") {
            Timber.w("Ultra checkout: vpnapi refused the purchase, %s", response.error?.code)
            // Prefers the server's own description when it is non-blank and falls back to the
            // generic resource message otherwise.
            return response.error?.description?.takeUnless { it.isBlank() }?.let { TextMessage(it) } ?: ResIdMessage(2131952707)
        }
        // Honored: remember the token as settled.
        credentialStore.addSettledPurchaseToken(purchaseToken)
        // The server may hand back other credentials for the account holding the subscription; take them over.
        val username = response.username?.takeUnless { it.isBlank() || it == credentialStore.getUserName() }
        // This runs only when the server returned a non-blank name that differs from the stored
        // one. The password is replaced only if a non-blank one came back too, so the name can
        // change while the old password stays.
        if (username != null) {
            credentialStore.setUserName(username)
            response.password?.takeUnless { it.isBlank() }?.let { credentialStore.setUserPassword(it) }
        }
        // Null signals success to the caller. By this point the token is recorded and any new
        // credentials are stored.
        return null
    }

    /** Sends the member to 'Order now' on the website. */
    fun openOrderPage(fragment: Fragment, twoFactor: CheckoutSession, onComplete: () -> Unit) {
        // Opens the order page in a browser from the fragment's activity. The session and
        // completion callback are not used here.
        NavigationUtils.openUrl(fragment.requireActivity(), "https://www.vpn-provider.example/clients/order?plan=standard")
    }

    /** The Ultra purchase dialog: feature list, an Annual/Monthly toggle with the price under it, Buy and Cancel. */
    fun showUltraDialog(fragment: Fragment, twoFactor: CheckoutSession, onComplete: () -> Unit) {
        val host = fragment.requireActivity()
        val factory = ViewFactory(host)

        // createSheet returns the dialog together with the container that every view below is
        // added to.
        val (dialog, content) = factory.createSheet(host, host.getString(2131952286), null)
        // The cast assumes the sheet puts its title TextView as the container's first child.
        FontLoader.applyRoleDefault(content.getChildAt(0) as TextView, ButtonStyle.SHEET_TITLE)

        // Every Ultra entitlement but the first.
        val features = TextFormat.featureResources(PlanTier.ULTRA).drop(1)
        val context = factory.context
        // Each remaining entitlement becomes one row, a 14 dp bullet icon beside its text.
        for (text in features) {
            val line = TextFormat.getFormattedString(host, text)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            val bullet = factory.createIcon(2131231260, 14, context.getColor(2131100689))
            val bulletParams = LinearLayout.LayoutParams(factory.dpToPx(14), factory.dpToPx(14)).apply {
                topMargin = factory.dpToPx(4)
                marginStart = factory.dpToPx(4)
                marginEnd = factory.dpToPx(8)
            }
            row.addView(bullet, bulletParams)
            // A width of 0 with weight 1 lets the text take the rest of the row and wrap, rather
            // than push past the bullet.
            row.addView(
                factory.createTextView(line, 16f, 2131100627, false),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
            content.addView(row, factory.topMarginParams(6))
        }

        // The cycle and the quoted products, shared by the toggle, the price line and Buy.
        var selectedCycle = BillingCycle.ANNUAL
        // Starts empty, so the price line shows nothing until the catalog arrives, except for a
        // test account.
        var products: Map<String, ProductDetails> = emptyMap()
        val price = factory.createTextView("", 16f, 2131100627, true).apply {
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        // Captured before any click so the first highlight matches the starting cycle, Annual.
        val initialCycle = selectedCycle

        // A local function rather than a value, so each call reads the current selectedCycle and
        // products captured by reference.
        fun renderPricing() = updatePriceLabel(selectedCycle, products, price, host)

        val onCycleSelected = { cycle: BillingCycle ->
            selectedCycle = cycle
            renderPricing()
        }

        // The Annual/Monthly switch.
        val darkMode = StreamUtils.isNightMode(context)
        // A rounded pill with a 3 dp inset that holds both segments, coloured to suit the
        // night-mode flag.
        val control = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(factory.dpToPx(3), factory.dpToPx(3), factory.dpToPx(3), factory.dpToPx(3))
            background = GradientDrawable().apply {
                cornerRadius = factory.dpToPx(20).toFloat()
                setColor(if (darkMode) 0xFF1C2143.toInt() else 0xFFEEF0F5.toInt())
                setStroke(factory.dpToPx(1), if (darkMode) 0xFF565A74.toInt() else 0xFFDCE2EF.toInt())
            }
        }
        // Monthly is listed first, so it sits on the left and Annual on the right.
        val segments = listOf(BillingCycle.MONTHLY to 2131952233, BillingCycle.ANNUAL to 2131952287).map {
            it.first to factory.createTextView(context.getString(it.second), 16f, 2131100627, false).apply {
                gravity = Gravity.CENTER
                minWidth = factory.dpToPx(104)
                minHeight = factory.dpToPx(34)
            }
        }
        // A tap first stores the cycle and re-renders the price, then restyles every segment for
        // the new choice.
        for ((term, segment) in segments) {
            segment.setOnClickListener {
                onCycleSelected(term)
                highlightSelectedCycle(segments, factory, darkMode, term)
            }
            control.addView(segment)
        }
        highlightSelectedCycle(segments, factory, darkMode, initialCycle)
        content.addView(
            control,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = factory.dpToPx(18)
            }
        )
        content.addView(price, factory.topMarginParams(16))
        content.addView(
            factory.createTextView(
                TextFormat.getFormattedString(host, 2131952283),
                15f, 2131100626, false
            ).apply {
                gravity = Gravity.CENTER
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            }, factory.topMarginParams(4)
        )
        // Hidden until the purchase flow writes a failure into it, since the view is passed to
        // purchase.
        val error = factory.createTextView("", 14f, 2131099697, false).apply {
            visibility = View.GONE
            gravity = Gravity.CENTER
        }
        content.addView(error, factory.topMarginParams(8))

        val confirm = host.getString(2131952280)
        val buyColor = context.getColor(2131099838)
        // The lambda reads selectedCycle and products when Buy is tapped, so it always buys with
        // the latest choice and quote.
        val runPurchase = {
            upgrade.purchase(this, dialog, selectedCycle, products, error, fragment, twoFactor, onComplete, factory)
        }
        content.addView(
            factory.createButton(confirm, buyColor, true, runPurchase),
            factory.topMarginParams(14)
        )
        // The way out, below Buy in the quiet text style.
        val abandon = { dialog.dismiss() }
        val cancel = context.getString(2131952238)
        // The 44 dp minimum height gives the text-only Cancel a usable touch target.
        content.addView(
            factory.createTextView(cancel, 15f, 2131100626, true).apply {
                gravity = Gravity.CENTER
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                minHeight = factory.dpToPx(44)
                setOnClickListener { abandon() }
                ViewCompat.setAccessibilityDelegate(this, null)
            }, factory.topMarginParams(4)
        )

        // First render, done before any product data exists.
        renderPricing()

        // Connects the catalog to the shared billing manager before the products are loaded below.
        UltraCatalog.connect(BillingManager.getInstance(application))
        BillingManager.getInstance(application).billingClient.isReady()
        // No quotations are held yet; the price line starts from an empty catalog.
        val cached: Map<String, ProductDetails> = Collections.emptyMap()
        // Resets products to the empty map on the UI thread and redraws, so the price line starts
        // from an empty catalog.
        host.runOnUiThread {
            products = cached
            renderPricing()
        }
        // The store's details of the Ultra products: the price line and Buy use them once they arrive.
        UltraCatalog.load(BillingManager.getInstance(application), host) { found ->
            products = found
            // Each delivery from the catalog replaces the whole map, so the price line and Buy use
            // the newest details.
            renderPricing()
        }

        // Shown only after every view and listener is in place.
        dialog.show()
    }


    /**
     * Stateless helpers that take everything they need as parameters.
     */
    companion object {

        /**
         * The selected cycle reads in the medium weight and sits raised on the control, in both themes.
         */
        fun highlightSelectedCycle(
            segments: List<Pair<BillingCycle, TextView>>,
            factory: ViewFactory,
            dark: Boolean,
            selected: BillingCycle
        ) {
            // Every segment is restyled on each call, so the earlier choice loses its highlight.
            for ((term, segment) in segments) {
                val chosen = term == selected
                val onto = chosen.takeIf { it }
                // The chosen segment gets the medium sans-serif face; the others fall back to the
                // default face.
                segment.typeface = onto?.let { Typeface.create("sans-serif-medium", Typeface.NORMAL) } ?: Typeface.DEFAULT
                // Unselected segments get a null background, which drops the raised pill from the
                // earlier choice.
                segment.background = onto?.let {
                    GradientDrawable().apply {
                        cornerRadius = factory.dpToPx(17).toFloat()
                        setColor(if (dark) 0xFF2E3A6E.toInt() else 0xFFFFFFFF.toInt())
                        // A stroke colour of 0 is fully transparent, so the dark theme shows no
                        // outline.
                        setStroke(factory.dpToPx(1), if (dark) 0 else 0xFFDCE2EF.toInt())
                    }
                }
                // Keeps the view's selected state in step with the highlight.
                segment.isSelected = chosen
            }
        }

        /**
         * The store's price for the Ultra product of the selected cycle, or nothing until it is known.
         */
        fun updatePriceLabel(selected: BillingCycle, products: Map<String, ProductDetails>, price: TextView, host: FragmentActivity) {
            // Annual maps to the annual Ultra id; every other cycle maps to the monthly one.
            val productId = if (selected == BillingCycle.MONTHLY) "fenlano_ultra_monthly_android" else "fenlano_ultra_annual_android"
            val product = products[productId]
            // A test account skips the catalog and takes its price from the fixed phases below.
            val term: String? = if (BillingManager.testAccount() != null) {
                // Test account: fixed USD prices instead of Play's.
                val annual = productId.contains("annual")
                val ultra = productId.contains("ultra")
                // For the annual id both checks hold, giving the yearly phase of 159990000, which
                // is 159.99 in millionths and reads "$159.99". The monthly id gives "$22.99" with
                // period P1M.
                val phase = when {
                    ultra && annual -> Phase(159990000L, "\$159.99", "USD", "P1Y")
                    ultra -> Phase(22990000L, "\$22.99", "USD", "P1M")
                    annual -> Phase(59990000L, "\$59.99", "USD", "P1Y")
                    else -> Phase(9990000L, "\$9.99", "USD", "P1M")
                }
                listOf(Offer("base", listOf(phase), null, emptyList())).firstOrNull()?.recurringPhase?.formattedPrice
            } else if (product != null) {
                val offers = com.bumptech.glide.d_2.B(product)
                // Test products pick their offer through testOffer; other products go through the
                // catalog's own offer selection.
                val buyable = if (BillingManager.isTestProduct(product.productId)) {
                    BillingManager.testOffer(offers)
                } else {
                    com.bumptech.glide.d_2.d(offers, false)
                }
                buyable?.recurringPhase?.formattedPrice
            } else {
                null
            }
            // An unknown price leaves the label blank rather than showing a partial line.
            val main = if (term == null) {
                ""
            } else {
                // The price is the format argument of a resource string, and Annual and Monthly
                // each use their own string.
                host.getString(if (selected == BillingCycle.ANNUAL) 2131952282 else 2131952281, term)
            }
            price.text = main
        }
    }
}
