/*
 * Shows the account menu screen, where each button logs a click event through the injected tracker
 * and then opens an external page or moves back through the navigation stack. A subscription SKU
 * is read once in onCreate, from the argument bundle or else from the navigation arguments, and
 * only the store subscription link uses it. The web links carry the locale stored in preferences.
 * Click listeners are attached in onViewCreated, after onCreateView has inflated the binding.
 */
package com.fenlano.app.ui.main.menu

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentMenuMyAccountBinding
import com.fenlano.app.extensions.openUrl
import timber.log.Timber as Logger
import com.fenlano.app.util.log
import com.fenlano.app.navigation.MenuMyAccountArgs
import com.fenlano.app.ui.base.BaseMenuFragment
import app.analytics2.AnalyticsTracker as Analytics
import app.analytics2.AppPreferences as PrefsHelper
import com.fenlano.app.util.configure
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MenuMyAccountFragment : BaseMenuFragment() {
    /**
     * Casts the base class's view binding, so it can be used only after onCreateView has assigned
     * viewBinding.
     */
    private val binding get() = viewBinding as FragmentMenuMyAccountBinding

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var prefsHelper: PrefsHelper

    private val navArgs by navArgs<MenuMyAccountArgs>()
    /**
     * Replaced in onCreate and may be null after it when the bundle has no BUNDLE_SKU entry.
     */
    private var sku: String? = ""

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onNavigateClicked(view: View) {
        // Removes every destination above the menu screen but keeps the menu itself on the stack,
        // because inclusive is false.
        findNavController().popBackStack(R.id.menuFragment, false)
    }

    private fun onMyProfileClicked(view: View) {
        analytics.trackClick("my_profile", "menu")
        val url = String.format(Locale.US, "https://portal.example/links/account.php?locale=%s", prefsHelper.locale())
        activity.openUrl(url)
    }

    /**
     * TextUtils.equals accepts null, so a missing install source returns false instead of
     * throwing.
     */
    private fun isPlayStoreInstall(): Boolean {
        return TextUtils.equals(prefsHelper.installSource(), "playstore")
    }

    private fun onManageSubscriptionClicked(view: View) {
        analytics.trackClick("manage_subscription", "menu")
        // Google Play installs go to the store's subscription page for this SKU, and any other
        // install source goes to the web account page with the stored locale.
        if (isPlayStoreInstall()) {
            val url =
                String.format(Locale.US, "https://play.google.com/store/account/subscriptions?sku=%s&package=com.example.app", sku)
            requireActivity().openUrl(url)
        } else {
            val url = String.format(Locale.US, "https://portal.example/links/extendand.php?locale=%s", prefsHelper.locale())
            requireActivity().openUrl(url)
        }
    }

    private fun onChatClicked(view: View) {
        analytics.trackClick("chat_ai", "menu")
        // Only these language codes get a localized chat path.
        val translatedLanguages = setOf("fr", "es", "ru", "it", "de", "uk", "ar", "tr", "ja", "zh", "cs", "pl", "fa", "pt")
        val lang = prefsHelper.locale()
        // A supported code adds a path segment with a slash: locale de gives de/ before the query,
        // while en is not in the set and gives an empty segment, so the default page opens.
        val url = String.format(Locale.US, "https://chat.example/%s?src=android", if (translatedLanguages.contains(lang)) "$lang/" else "")
        activity.openUrl(url)
    }

    private fun onSupportClicked(view: View) {
        analytics.trackClick("support", "menu")
        val url = String.format(Locale.US, "https://portal.example/links/support.php?locale=%s", prefsHelper.locale())
        requireActivity().openUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle arguments take priority over navArgs, so a bundle without BUNDLE_SKU leaves sku
        // null rather than falling back to navArgs.
        arguments?.let {
            sku = it.getString(BUNDLE_SKU)
            Logger.tag("Main menu").log("arguments = $it")
        } ?: run {
            Logger.tag("Main menu").log("No arguments. try navargs")
            sku = navArgs.sku
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and the returned root is attached by the fragment framework.
        viewBinding = FragmentMenuMyAccountBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.closeButton.setOnClickListener { onNavigateClicked(it) }
        binding.myProfileButton.setOnClickListener { onMyProfileClicked(it) }
        binding.manageSubscriptionButton.setOnClickListener { onManageSubscriptionClicked(it) }
        binding.chatAiButton.setOnClickListener { onChatClicked(it) }
        binding.supportButton.setOnClickListener { onSupportClicked(it) }
    }

    companion object {
        /**
         * Key under which callers pass the SKU in the argument bundle.
         */
        private const val BUNDLE_SKU = "BUNDLE_SKU"
    }
}
