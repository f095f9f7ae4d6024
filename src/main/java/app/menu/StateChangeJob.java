/*
 * On each VpnSettingsState emission, refreshes the fragment's protocol card and then its
 * connection card; the state value is not read.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class StateChangeJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new StateChangeJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value, Object cont) {
        // The cast checks the emitted type; create then discards the value, and the new job's
        // invokeSuspend runs before f returns.
        StateChangeJob nc = (StateChangeJob) create((VpnSettingsState) value, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        this.fragment.updateProtocolCard();
        // updateConnectionCard is a static call taking the fragment, unlike the instance call
        // above.
        MenuBlocksFragment.updateConnectionCard(this.fragment);
        return d5.l_2.a;
    }

    public StateChangeJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
