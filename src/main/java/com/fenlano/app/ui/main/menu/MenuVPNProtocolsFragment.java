/*
 * Lets the user pick OpenVPN or WireGuard and tune each one: the OpenVPN port and threat
 * protection, and the WireGuard stealth level, crypto id, threat protection and LAN access. Each
 * control reads its starting state from ProtocolViewModel and writes changes back through it, and
 * protocol and toggle changes are logged to Analytics. A flag read from the arguments in A0
 * decides whether any listener is attached. While the VPN runs, the controls are shown dimmed and
 * disabled instead. Z0 must inject before the setup methods run, and setupProtocolSpinner must
 * come before updateUi, which uses the adapter it creates.
 */
package com.fenlano.app.ui.main.menu;

import Q3.FragmentInjector;
import Q3.Port;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.navigation.fragment.NavHostFragment;

import com.fenlano.app.R;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.CryptoIdModel;

import java.util.Collections;
import java.util.List;

import C3.ProtocolAdapter;
import Q3.Analytics;
import w3.ProtocolViewModel;
import y3.MenuVpnProtocolsBinding;

public class MenuVPNProtocolsFragment extends BaseVpnMenuFragment {

    /**
     * Injected in Z0. It holds the protocol, port, stealth level, crypto ids and toggle states
     * that this screen mirrors and changes.
     */
    ProtocolViewModel viewModel;

    /**
     * Assigned in setupProtocolSpinner with an adapter over all protocol entries. updateUi marks
     * the current protocol on it.
     */
    ProtocolAdapter protocolAdapter;

    Analytics analytics;

    private MenuVpnProtocolsBinding binding;
    /**
     * Set in A0 and unboxed by every !isVpnRunning check in the setup methods. It must therefore
     * be assigned before Z0 runs.
     */
    private Boolean isVpnRunning = false;

    @Override
    public void A0(final Bundle savedInstanceState) {
        super.A0(savedInstanceState);
        if (v() != null) {
            // Bundle.getBoolean gives false when the key is absent, so arguments without the flag
            // leave every control editable.
            isVpnRunning = v().getBoolean("BUNDLE_IS_VPN_RUNNING");
        }
    }

    @Override
    public View E0(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = MenuVpnProtocolsBinding.inflate(J());
        return binding.getRoot();
    }

    @Override
    public void H0() {
        binding = null;
        super.H0();
    }

    @Override
    public void Z0(final View view, final Bundle savedInstanceState) {
        super.Z0(view, savedInstanceState);
        // Must come before the setup calls below, because each of them reads viewModel.
        FragmentInjector.inject(this);

        // The spinner setup creates protocolAdapter, which updateUi needs. updateUi runs last so
        // the visible panel matches the stored protocol.
        setupProtocolSpinner();
        updateOpenVpnPortUi();
        setupWireguardUi();
        updateUi();

        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.settingsButton.setOnClickListener(this::onSettingsClicked);

        // Clips the children of the crypto id group to the group's outline.
        binding.wireguard.cryptoIdGroup.setClipToOutline(true);
    }

    /**
     * Shows exactly one of the two panels for the stored protocol. Any other protocol value leaves
     * visibility unchanged, but the adapter is still marked.
     */
    void updateUi() {
        final VpnProtocol protocol = viewModel.getProtocol().getValue();
        I5.a_2.d("updateUI: VpnProtocol = %s", protocol.name());
        switch (protocol) {
            case OPENVPN: {
                binding.openVpn.getRoot().setVisibility(View.VISIBLE);
                binding.wireguard.getRoot().setVisibility(View.GONE);
                break;
            }
            case WIREGUARD: {
                binding.openVpn.getRoot().setVisibility(View.GONE);
                // The crypto ids are refreshed before the panel is made visible, so it appears
                // with the right radio already checked.
                updateWireguardCryptoIds();
                binding.wireguard.getRoot().setVisibility(View.VISIBLE);
                break;
            }
        }

        protocolAdapter.setSelectedProtocol(protocol);
    }

    private void updateOpenVpnPortUi() {
        // Checks exactly one radio for the stored port number. A number other than 80, 443 or 53
        // leaves all three radios as they were.
        switch (viewModel.getPort().getValue().number) {
            case 80: {
                binding.openVpn.port80Radio.setChecked(true);
                binding.openVpn.port443Radio.setChecked(false);
                binding.openVpn.port53Radio.setChecked(false);
                break;
            }
            case 443: {
                binding.openVpn.port80Radio.setChecked(false);
                binding.openVpn.port443Radio.setChecked(true);
                binding.openVpn.port53Radio.setChecked(false);
                break;
            }
            case 53: {
                binding.openVpn.port80Radio.setChecked(false);
                binding.openVpn.port443Radio.setChecked(false);
                binding.openVpn.port53Radio.setChecked(true);
                break;
            }
        }

        // The switch is set before its listener is attached below, so restoring the saved value
        // neither saves it again nor logs a toggle.
        binding.openVpn.threatSwitch.setChecked(viewModel.isOpenVpnThreatProtection());

        // While the VPN runs, no listener is attached, so taps on these controls do nothing.
        if (!isVpnRunning) {
            binding.openVpn.port80Button.setOnClickListener(this::onPort80Clicked);
            binding.openVpn.port443Button.setOnClickListener(this::onPort443Clicked);
            binding.openVpn.port53Button.setOnClickListener(this::onPort53Clicked);
            binding.openVpn.threatSwitch.setOnCheckedChangeListener(this::onOpenVpnThreatProtectionChanged);
        }
    }

    private void setupWireguardUi() {
        List<CryptoIdModel> cryptoIds = Collections.emptyList();

        // Mirrors the stored stealth level into the three radios, in the same way the OpenVPN port
        // is mirrored.
        WGStealthLevel stealthLevel = viewModel.getStealthLevel().getValue();
        switch (stealthLevel) {
            case BASIC: {
                binding.wireguard.basicRadio.setChecked(true);
                binding.wireguard.highRadio.setChecked(false);
                binding.wireguard.maxRadio.setChecked(false);
                break;
            }
            case HIGH: {
                binding.wireguard.basicRadio.setChecked(false);
                binding.wireguard.highRadio.setChecked(true);
                binding.wireguard.maxRadio.setChecked(false);
                break;
            }
            case MAX: {
                binding.wireguard.basicRadio.setChecked(false);
                binding.wireguard.highRadio.setChecked(false);
                binding.wireguard.maxRadio.setChecked(true);
                break;
            }
        }

        binding.wireguard.threatSwitch.setChecked(viewModel.isWireguardThreatProtection());

        // The values are set before the listeners are attached below, so restoring state does not
        // call onWireguardThreatProtectionChanged or onAllowLanChanged.
        binding.wireguard.allowLanSwitch.setChecked(viewModel.isAllowLan());

        if (!isVpnRunning) {
            binding.wireguard.basicButton.setOnClickListener(this::onBasicStealthClicked);
            binding.wireguard.highButton.setOnClickListener(this::onHighStealthClicked);
            binding.wireguard.maxButton.setOnClickListener(this::onMaxStealthClicked);
            binding.wireguard.threatSwitch.setOnCheckedChangeListener(this::onWireguardThreatProtectionChanged);
            binding.wireguard.allowLanSwitch.setOnCheckedChangeListener(this::onAllowLanChanged);
        }
    }

    private void setupProtocolSpinner() {
        final List<VpnProtocol> protocols = VpnProtocol.getEntries();

        final VpnProtocol protocol = viewModel.getProtocol().getValue();

        protocolAdapter = new ProtocolAdapter(C1(), protocols);
        binding.protocolSpinner.setAdapter(protocolAdapter);

        // The stored protocol is selected before any listener exists, so this first selection is
        // not handled as a user change.
        binding.protocolSpinner.setSelection(protocols.indexOf(protocol));

        if (!isVpnRunning) {
            binding.protocolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final VpnProtocol oldProtocol = viewModel.getProtocol().getValue();
                    final VpnProtocol newProtocol = protocols.get(position);

                    // A report of the item that is already stored, such as the current selection
                    // being reported again, returns here, so nothing is saved or logged.
                    if (oldProtocol.equals(newProtocol)) {
                        return;
                    }

                    viewModel.setProtocol(newProtocol);
                    analytics.logProtocolChange(newProtocol, viewModel.getStealthLevel().getValue());
                    // Swaps the visible panel to the new protocol and marks it on the adapter.
                    updateUi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // no-op
                }
            });
        } else {
            // Dims the controls to half opacity and disables them, instead of wiring listeners.
            binding.protocolSpinner.setAlpha(0.5f);
            binding.protocolSpinner.setEnabled(false);

            binding.openVpn.getRoot().setAlpha(0.5f);
            binding.openVpn.threatSwitch.setEnabled(false);

            binding.wireguard.getRoot().setAlpha(0.5f);
            binding.wireguard.cryptoIdGroup.setEnabled(false);
            // Disabling a ViewGroup does not disable its children, so each crypto id radio is
            // disabled on its own.
            for (int i = 0; i < binding.wireguard.cryptoIdGroup.getChildCount(); i++) {
                binding.wireguard.cryptoIdGroup.getChildAt(i).setEnabled(false);
            }

            binding.wireguard.allowLanSwitch.setEnabled(false);
            binding.wireguard.threatSwitch.setEnabled(false);
        }
    }

    private void updateWireguardCryptoIds() {
        // Picks the candidate list and the current selection by stealth level. BASIC and HIGH
        // share the standard list but keep separate selections, while MAX has its own list and
        // selection.
        List<CryptoIdModel> cryptoIds = Collections.emptyList();
        CryptoIdModel selectedCryptoId = null;

        WGStealthLevel stealthLevel = viewModel.getStealthLevel().getValue();
        switch (stealthLevel) {
            case BASIC: {
                cryptoIds = viewModel.getStandardCryptoIds();
                selectedCryptoId = viewModel.getBasicCryptoId().getValue();
                break;
            }
            case HIGH: {
                cryptoIds = viewModel.getStandardCryptoIds();
                selectedCryptoId = viewModel.getHighCryptoId().getValue();
                break;
            }
            case MAX: {
                cryptoIds = viewModel.getMaxCryptoIds();
                selectedCryptoId = viewModel.getMaxCryptoId().getValue();
                break;
            }
        }

        // The listener is bound again on each call, so it captures the list and the selection of
        // the level that is current now.
        if (!isVpnRunning) {
            final List<CryptoIdModel> newCryptoIds = cryptoIds;
            // Copied into final locals because the lambda can only capture effectively final
            // variables.
            final CryptoIdModel oldCryptoId = selectedCryptoId;
            binding.wireguard.cryptoIdGroup.setOnCheckedChangeListener((radioGroup, id) -> onCryptoIdSelected(newCryptoIds,
                                                                                                              oldCryptoId,
                                                                                                              radioGroup,
                                                                                                              id));
        }

        // Checking the radio fires the listener just bound. If the list entry at that index equals
        // the stored id, onCryptoIdSelected skips the write.
        if (selectedCryptoId != null) {
            // Crypto ids start at 1, radio buttons at index 0.
            ((RadioButton) binding.wireguard.cryptoIdGroup.getChildAt(selectedCryptoId.id - 1)).setChecked(true);
        }
    }

    /**
     * Uses the position of the checked radio among the group's children as the index into
     * cryptoIds, so the list order must match the child order. It saves under the current stealth
     * level only when the choice differs from the one captured at binding time.
     */
    private void onCryptoIdSelected(List<CryptoIdModel> cryptoIds, CryptoIdModel cryptoId, RadioGroup radioGroup, int checkedId) {
        try {
            View radioButton = radioGroup.findViewById(checkedId);
            int index = radioGroup.indexOfChild(radioButton);

            CryptoIdModel selectedCryptoId = cryptoIds.get(index);
            I5.a_2.d("Set @" + viewModel.getStealthLevel().getValue().name() + ": id = " + selectedCryptoId.id);
            if (!selectedCryptoId.equals(cryptoId)) {
                viewModel.setCryptoId(viewModel.getStealthLevel().getValue(), selectedCryptoId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three port handlers build Port values: TCP for 80 and 443, UDP for 53.
     */
    private void onPort80Clicked(final View view) {
        setPort(Port.tcp(80));
    }

    private void onPort443Clicked(final View view) {
        setPort(Port.tcp(443));
    }

    private void onPort53Clicked(final View view) {
        setPort(Port.udp(53));
    }

    /**
     * Both threat-protection switches log under the same event name, whichever protocol's switch
     * changed.
     */
    private void onOpenVpnThreatProtectionChanged(final CompoundButton compoundButton, final boolean b) {
        viewModel.setOpenVpnThreatProtection(b);
        analytics.logToggle("threat_protection", b);
    }

    private void onAllowLanChanged(final CompoundButton compoundButton, final boolean value) {
        viewModel.setAllowLan(value);
        analytics.logToggle("allow_lan", value);
    }

    private void onBasicStealthClicked(final View view) {
        setStealthLevel(WGStealthLevel.BASIC);
    }

    private void onHighStealthClicked(final View view) {
        setStealthLevel(WGStealthLevel.HIGH);
    }

    private void onMaxStealthClicked(final View view) {
        setStealthLevel(WGStealthLevel.MAX);
    }

    private void onWireguardThreatProtectionChanged(final CompoundButton compoundButton, final boolean b) {
        viewModel.setWireguardThreatProtection(b);
        analytics.logToggle("threat_protection", b);
    }

    private void onBackClicked(final View view) {
        O().V0();
    }

    private void onSettingsClicked(final View view) {
        NavHostFragment.W1(this).T(R.id.action_menuFragment_to_settingsFragment, false);
    }

    /**
     * Returns early when the port equals the stored one, so tapping the current port neither saves
     * nor touches the radios. Unlike the stealth change, nothing is logged here.
     */
    private void setPort(final Port port) {
        if (port.equals(viewModel.getPort().getValue())) {
            return;
        }

        viewModel.setPort(port);
        switch (port.number) {
            case 80: {
                binding.openVpn.port80Radio.setChecked(true);
                binding.openVpn.port443Radio.setChecked(false);
                binding.openVpn.port53Radio.setChecked(false);
                break;
            }
            case 443: {
                binding.openVpn.port80Radio.setChecked(false);
                binding.openVpn.port443Radio.setChecked(true);
                binding.openVpn.port53Radio.setChecked(false);
                break;
            }
            case 53: {
                binding.openVpn.port80Radio.setChecked(false);
                binding.openVpn.port443Radio.setChecked(false);
                binding.openVpn.port53Radio.setChecked(true);
            }
        }
    }

    private void setStealthLevel(final WGStealthLevel stealthLevel) {
        // Enum constants are singletons, so comparing identity is enough.
        if (viewModel.getStealthLevel().getValue() == stealthLevel) {
            return;
        }

        viewModel.setStealthLevel(stealthLevel);
        // Logged as a WireGuard change, since only the WireGuard panel offers stealth levels.
        analytics.logProtocolChange(VpnProtocol.WIREGUARD, stealthLevel);
        switch (stealthLevel) {
            case BASIC: {
                binding.wireguard.basicRadio.setChecked(true);
                binding.wireguard.highRadio.setChecked(false);
                binding.wireguard.maxRadio.setChecked(false);
                break;
            }
            case HIGH: {
                binding.wireguard.basicRadio.setChecked(false);
                binding.wireguard.highRadio.setChecked(true);
                binding.wireguard.maxRadio.setChecked(false);
                break;
            }
            case MAX: {
                binding.wireguard.basicRadio.setChecked(false);
                binding.wireguard.highRadio.setChecked(false);
                binding.wireguard.maxRadio.setChecked(true);
                break;
            }
        }

        // The crypto ids must be refreshed because the level decides both the list and the
        // selection. For example, going from HIGH to MAX swaps the standard list for the max list
        // and checks the radio of the stored MAX crypto id.
        updateWireguardCryptoIds();
    }
}
