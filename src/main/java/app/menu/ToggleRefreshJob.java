/*
 * On each Boolean emission, refreshes the fragment's favourites and then its messages; true and
 * false lead to the same work.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class ToggleRefreshJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new ToggleRefreshJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value2, Object cont) {
        ((Boolean) value2).booleanValue();
        // The Boolean is unboxed on the line above, which throws if null is emitted, and create
        // then drops it.
        ToggleRefreshJob nc = (ToggleRefreshJob) create((Boolean) value2, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        // updateFavourites is a static call on the fragment class and runs before updateMessages.
        MenuBlocksFragment.updateFavourites(this.fragment);
        this.fragment.updateMessages();
        return d5.l_2.a;
    }

    public ToggleRefreshJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
