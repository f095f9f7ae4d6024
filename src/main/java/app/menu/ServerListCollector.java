/*
 * Reacts to each server list passed to it by calling MenuBlocksFragment.updateFavourites for the
 * held fragment. The list itself is never read.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import java.util.List;

public final class ServerListCollector extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    public ServerListCollector(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        // Unlike the collectors that keep their value, this one drops the incoming List, so no
        // field holds it.
        return new ServerListCollector(this.fragment, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerListCollector collector = (ServerListCollector) create((List) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        // Every emission causes a favourites refresh, even when the list is unchanged.
        MenuBlocksFragment.updateFavourites(this.fragment);
        return d5.l_2.a;
    }
}
