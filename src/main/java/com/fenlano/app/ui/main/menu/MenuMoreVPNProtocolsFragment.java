/*
 * Shows a screen with back, settings and L2TP-instructions buttons. E0 inflates the binding and,
 * on a television device, gives both buttons a shared background and makes them focusable and
 * clickable. Z0 injects the fields and wires the clicks, and H0 drops the binding. The injected
 * fields are only filled in Z0, so nothing may read them before it runs.
 */
package com.fenlano.app.ui.main.menu;

import Q3.FragmentInjector;
import Q3.DeviceUtils;
import Q3.PrefsHelper;
import Q3.Analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import java.util.Locale;

import B3.Browser;
import com.fenlano.app.R;
import y3.MenuMoreVpnProtocolsBinding;

public class MenuMoreVPNProtocolsFragment extends BaseMenuFragment {

    /**
     * Filled by FragmentInjector.inject in Z0. It supplies the locale string put into the
     * instructions address.
     */
    PrefsHelper localeProvider;

    Analytics analytics;

    private MenuMoreVpnProtocolsBinding binding;

    @Override
    public View E0(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept in a field so the click handlers wired in Z0 can reach the views. H0 clears it.
        binding = MenuMoreVpnProtocolsBinding.inflate(J());

        if (DeviceUtils.isTelevision(C1())) {
            binding.backButton.setBackground(U().getDrawable(2131233235));
            binding.backButton.setFocusable(true);
            binding.backButton.setClickable(true);
            // The back button takes the first focus, so remote-control navigation starts there.
            binding.backButton.requestFocus();
            binding.settingsButton.setBackground(U().getDrawable(2131233235));
            binding.settingsButton.setFocusable(true);
            binding.settingsButton.setClickable(true);
        }
        return binding.getRoot();
    }

    @Override
    public void H0() {
        // Cleared so the fragment holds no views after H0. Any code that touches binding after
        // this point gets null.
        binding = null;
        super.H0();
    }

    @Override
    public void Z0(final View view, final Bundle savedInstanceState) {
        super.Z0(view, savedInstanceState);
        // Runs after super.Z0 and before any click can fire, so analytics and localeProvider are
        // set before the handlers use them.
        FragmentInjector.inject(this);

        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.settingsButton.setOnClickListener(this::onSettingsClicked);
        binding.l2tpButton.setOnClickListener(this::onL2tpInstructionsClicked);
    }

    private void onBackClicked(final View view) {
        O().V0();
    }

    private void onSettingsClicked(final View view) {
        NavHostFragment.W1(this).T(R.id.action_menuFragment_to_settingsFragment, false);
    }

    private void onL2tpInstructionsClicked(final View view) {
        analytics.logEvent("l2tp_instructions", "menu");
        // Locale.US keeps the formatting of the template apart from the device locale. Only the
        // provider's locale string is put into it.
        Browser.open(q(), String.format(Locale.US, "https://vpn-links.example/links/moreand.php?locale=%s", localeProvider.getLocale()));
    }
}
