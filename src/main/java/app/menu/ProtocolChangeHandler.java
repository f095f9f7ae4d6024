/*
 * Runs one of two steps for switching the VPN protocol choice from the menu, and actionId picks
 * the step. While the VPN view model is busy, step 0 only calls openSection. Otherwise it
 * collapses the open section, animates the column, passes a new step-1 handler to
 * requireConnectionFirst and updates the protocol card. Step 1 moves to the chosen protocol and
 * stealth level and refreshes the settings.
 */
package app.menu;

import com.fenlano.app.data.model.ProtocolChoice;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class ProtocolChangeHandler implements kotlin.jvm.functions.Function0 {

    public final int actionId;
    public final MenuBlocksFragment fragment;
    public final ProtocolChoice choice;

    public ProtocolChangeHandler(MenuBlocksFragment menuBlocksFragment, ProtocolChoice protocolChoice, int actionId) {
        this.actionId = actionId;
        this.fragment = menuBlocksFragment;
        this.choice = protocolChoice;
    }

    @Override
    public final Object invoke() {
        int action = this.actionId;
        ProtocolChoice protocolChoice = this.choice;
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        switch (action) {
            case 0:
                if (menuBlocksFragment.getVpnViewModel().isBusy) {
                    menuBlocksFragment.openSection();
                } else {
                    menuBlocksFragment.expandedSection = null;
                    menuBlocksFragment.animateColumn();
                    menuBlocksFragment.requireConnectionFirst(new ProtocolChangeHandler(menuBlocksFragment, protocolChoice, 1));
                    menuBlocksFragment.updateProtocolCard();
                }
                return kotlin.Unit.INSTANCE;
            default:
                VpnSettingsViewModel blockerViewModel = menuBlocksFragment.getBlockerViewModel();
                ProtocolChoice choice = ((VpnSettingsState) blockerViewModel.settingsState.getValue()).choice;
                // The choice is compared by reference against the current snapshot. When they
                // match, neither the move nor the refresh runs; the port and crypto id handlers
                // refresh every time.
                if (protocolChoice != choice) {
                    // The choice is split into its protocol and its stealth level, and the level
                    // can be null for choices without one.
                    blockerViewModel.protocolMove.move(protocolChoice.getProtocol(), protocolChoice.getLevel(), null);
                    blockerViewModel.refresh();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
