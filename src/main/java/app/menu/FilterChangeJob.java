/*
 * On each Boolean emission, discards the fragment's cached personal rows and refreshes its cards.
 * The personal card is refreshed only in some cases; the subscription card and the messages are
 * refreshed every time. The work is the same for true and false.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.billing.offers.MenuFilter;

public final class FilterChangeJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new FilterChangeJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value2, Object cont) {
        ((Boolean) value2).booleanValue();
        FilterChangeJob nc = (FilterChangeJob) create((Boolean) value2, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        this.fragment.lastPersonalRows = null;
        // The personal card is refreshed only for a limited account whose account type is ALL or
        // passes the e5.i_2.F test against PERSONAL; in every case lastPersonalRows is already
        // null by this point.
        if ((this.fragment.getAccountType() == MenuFilter.ALL || e5.i_2.F(new MenuFilter[]{MenuFilter.PERSONAL}, this.fragment.getAccountType())) && this.fragment.isLimitedAccount()) {
            this.fragment.updatePersonalCard();
        }
        this.fragment.updateSubscriptionCard();
        this.fragment.updateMessages();
        return d5.l_2.a;
    }

    public FilterChangeJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
