/*
 * For each selected ServerConfig, refreshes the fragment's connection card and then its
 * favourites. The config itself is not read, because create discards it.
 */
package app.menu;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class ServerSelectedCollector extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    public ServerSelectedCollector(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        return new ServerSelectedCollector(this.fragment, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerSelectedCollector collector = (ServerSelectedCollector) create((ServerConfig) obj, (h5.e_2) obj2);
        // f runs the body once on the fresh instance and always returns unit.
        d5.l_2 unit = d5.l_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        // The connection card is updated before the favourites. Both updates are static helpers
        // that take the fragment.
        MenuBlocksFragment.updateConnectionCard(menuBlocksFragment);
        MenuBlocksFragment.updateFavourites(menuBlocksFragment);
        return d5.l_2.a;
    }
}
