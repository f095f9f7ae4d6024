/*
 * On each Memberships emission, refreshes the fragment's ultra card and, when the conditions below
 * hold, asks the account view model to refresh the account. create keeps the emitted Memberships
 * on the new job for invokeSuspend to read.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.billing.offers.MenuFilter;
import app.ultra.Memberships;

public final class StatusCheckJob extends j5.i_2 implements q5.p_2 {
    public Object value;
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        StatusCheckJob nc = new StatusCheckJob(this.fragment, continuation);
        nc.value = coroutineSuspended;
        return nc;
    }

    @Override
    public final Object f(Object value2, Object cont) {
        StatusCheckJob nc = (StatusCheckJob) create((Memberships) value2, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        Memberships state = (Memberships) this.value;
        com.bumptech.glide.c_2.J(cont);
        this.fragment.updateUltraCard();
        // All three must hold: a membership, a limited account, and an account type other than
        // ACCOUNT; e.g. a member on a limited account viewing ALL triggers the refresh, while one
        // already on ACCOUNT does not.
        if (state.hasMembership() && this.fragment.isLimitedAccount() && this.fragment.getAccountType() != MenuFilter.ACCOUNT) {
            this.fragment.getAccountViewModel().refreshAccount();
        }
        return d5.l_2.a;
    }

    public StatusCheckJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
