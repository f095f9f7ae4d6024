/*
 * Shows a threat protection setting as a pair of enable and disable buttons, with only one visible
 * at a time. When the view is created, the current state is read from the preference for the
 * active VPN protocol. Either button then writes the new value for both WireGuard and OpenVPN,
 * records a toggle event and refreshes the buttons. threatProtectionEnabled mirrors the stored
 * value, so updateVisibility can pick the button without reading preferences again.
 */
package com.fenlano.app.ui.main.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fenlano.app.R
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.databinding.FragmentMenuThreatProtectionBinding
import com.fenlano.app.ui.base.BaseMenuFragment
import app.analytics2.AnalyticsTracker as Analytics
import app.analytics2.AppPreferences as PrefsHelper
import com.fenlano.app.util.configure
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MenuThreatProtectionFragment : BaseMenuFragment() {
    private val binding get() = viewBinding as FragmentMenuThreatProtectionBinding

    @Inject
    lateinit var prefsHelper: PrefsHelper

    @Inject
    lateinit var analytics: Analytics
    /**
     * Cached state used by updateVisibility, set from preferences in onViewCreated and by each
     * button handler.
     */
    private var threatProtectionEnabled: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentMenuThreatProtectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()

        // Each protocol keeps its own flag, and any protocol other than WireGuard or OpenVPN
        // counts as disabled, so the enable button is shown for it.
        threatProtectionEnabled = when(prefsHelper.currentProtocol()) {
            VpnProtocol.WIREGUARD -> prefsHelper.wireGuardThreatProtection()
            VpnProtocol.OPENVPN -> prefsHelper.openVpnThreatProtection()
            else -> false
        }

        // Function references fit here because each handler takes the clicked View as its only
        // parameter.
        binding.backButton.setOnClickListener(::onBackClicked)
        binding.closeButton.setOnClickListener(::onNavigateClicked)
        binding.enableButton.setOnClickListener(::onEnableClicked)
        binding.disableButton.setOnClickListener(::onDisableClicked)
        // Called once here so the buttons match the loaded state before any click.
        updateVisibility()
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onNavigateClicked(view: View) {
        findNavController().popBackStack(R.id.menuFragment, false)
    }

    private fun onEnableClicked(view: View){
        // Both protocol flags are written, so the choice still holds after the user switches
        // protocol.
        prefsHelper.setThreatProtectionWireGuard(true)
        prefsHelper.setThreatProtectionOpenVpn(true)
        threatProtectionEnabled = true
        analytics.trackToggle("threat_protection", true)
        updateVisibility()
    }

    private fun onDisableClicked(view: View){
        prefsHelper.setThreatProtectionWireGuard(false)
        prefsHelper.setThreatProtectionOpenVpn(false)
        threatProtectionEnabled = false
        analytics.trackToggle("threat_protection", false)
        updateVisibility()
    }

    /**
     * When enabled, only the disable button shows; when disabled, only the enable button shows.
     */
    private fun updateVisibility(){
        if (threatProtectionEnabled) {
            binding.enableButton.visibility = View.GONE
            binding.disableButton.visibility = View.VISIBLE
        } else if (!threatProtectionEnabled){
            binding.enableButton.visibility = View.VISIBLE
            binding.disableButton.visibility = View.GONE
        }
    }
}
