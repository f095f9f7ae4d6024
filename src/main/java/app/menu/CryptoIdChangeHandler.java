/*
 * Runs one of two steps for changing the selected crypto id from the menu, and actionId picks the
 * step. Step 0 handles the tap: unless the VPN view model reports busy, it collapses the open
 * section and passes a new step-1 handler to requireConnectionFirst. Step 1 writes the id to the
 * server repository for the current stealth level and then refreshes the settings view model.
 */
package app.menu;

import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class CryptoIdChangeHandler implements kotlin.jvm.functions.Function0 {

    /**
     * 0 runs the tap step; any other value runs the save step.
     */
    public final int actionId;
    public final MenuBlocksFragment fragment;
    public final CryptoIdModel cryptoId;

    public CryptoIdChangeHandler(MenuBlocksFragment menuBlocksFragment, CryptoIdModel cryptoId, int actionId) {
        this.actionId = actionId;
        this.fragment = menuBlocksFragment;
        this.cryptoId = cryptoId;
    }

    @Override
    public final Object invoke() {
        int action = this.actionId;
        CryptoIdModel cryptoId = this.cryptoId;
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        switch (action) {
            case 0:
                // While busy, the tap only calls openSection and nothing is saved or deferred.
                if (menuBlocksFragment.getVpnViewModel().isBusy) {
                    menuBlocksFragment.openSection();
                } else {
                    menuBlocksFragment.expandedSection = null;
                    menuBlocksFragment.requireConnectionFirst(new CryptoIdChangeHandler(menuBlocksFragment, cryptoId, 1));
                    menuBlocksFragment.updateProtocolCard();
                }
                return kotlin.Unit.INSTANCE;
            default:
                VpnSettingsViewModel blockerViewModel = menuBlocksFragment.getBlockerViewModel();
                WGStealthLevel level = ((VpnSettingsState) blockerViewModel.settingsState.getValue()).choice.getLevel();
                // A null level means the current choice has no stealth level, so nothing is saved
                // and no refresh runs.
                if (level != null) {
                    CryptoIdModel currentId = ((VpnSettingsState) blockerViewModel.settingsState.getValue()).currentId;
                    // The save is skipped when the id already matches the snapshot. With a null
                    // currentId, equals returns false, so the id is saved. The refresh runs in
                    // both cases.
                    if (!cryptoId.equals(currentId)) {
                        blockerViewModel.vpnRepository.saveCurrentCryptoId(level, cryptoId);
                    }
                    blockerViewModel.refresh();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
