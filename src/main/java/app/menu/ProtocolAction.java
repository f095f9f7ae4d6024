/*
 * Protocol-card callback. Kind 0 refreshes the blocker view model and then redraws the protocol
 * card, and any other kind expands the PROTOCOL section.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import core.Unit;
import functions.Action;

public final class ProtocolAction implements Action {
    public final int kind;
    public final MenuBlocksFragment fragment;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MenuBlocksFragment fragment = this.fragment;
                // Refresh runs first, so updateProtocolCard runs after the view model has
                // reloaded.
                fragment.getBlockerViewModel().refresh();
                fragment.updateProtocolCard();
                return Unit.INSTANCE;
            default:
                this.fragment.expandSection(MenuSection.PROTOCOL);
                return Unit.INSTANCE;
        }
    }

    public ProtocolAction(MenuBlocksFragment menuBlocksFragment, int i) {
        this.kind = i;
        this.fragment = menuBlocksFragment;
    }
}
