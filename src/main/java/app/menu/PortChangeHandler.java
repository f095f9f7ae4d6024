/*
 * Runs one of two steps for choosing the OpenVPN port from the menu, and actionId picks the step.
 * Step 0 collapses the open section, passes a new step-1 handler to requireConnectionFirst and
 * updates the protocol card. Step 1 stores the port in the server repository and refreshes the
 * settings view model.
 */
package app.menu;

import app.analytics2.PortConfig;
import app.auth.remote.ServerRepository;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class PortChangeHandler implements kotlin.jvm.functions.Function0 {

    public final int actionId;
    public final MenuBlocksFragment fragment;
    public final PortConfig port;

    public PortChangeHandler(MenuBlocksFragment menuBlocksFragment, PortConfig portConfig, int actionId) {
        this.actionId = actionId;
        this.fragment = menuBlocksFragment;
        this.port = portConfig;
    }

    @Override
    public final Object invoke() {
        int action = this.actionId;
        PortConfig portConfig = this.port;
        MenuBlocksFragment menuBlocksFragment2 = this.fragment;
        switch (action) {
            case 0:
                // There is no busy check here, so the tap always collapses the section and hands
                // the save on.
                menuBlocksFragment2.expandedSection = null;
                menuBlocksFragment2.requireConnectionFirst(new PortChangeHandler(menuBlocksFragment2, portConfig, 1));
                menuBlocksFragment2.updateProtocolCard();
                break;
            default:
                VpnSettingsViewModel blockerViewModel = menuBlocksFragment2.getBlockerViewModel();
                ServerRepository serverRepository = blockerViewModel.vpnRepository;
                Object currentPort = serverRepository.openVpnPort.getValue();
                // A port equal to the stored one is not saved again. With no stored port,
                // equals(null) is false and the port is saved. The refresh runs in both cases.
                if (!portConfig.equals(currentPort)) {
                    serverRepository.saveOpenVpnPort(portConfig);
                }
                blockerViewModel.refresh();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
